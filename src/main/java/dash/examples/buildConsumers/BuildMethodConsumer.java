/*
 * An example component that supplies its IComponent through a method annotated with Build rather
 * than through a field. A call to getCompMethod made outside the binding aspect's control flow
 * goes through that aspect's around advice, which receives a closure that runs the real body; a
 * call made inside that flow runs the body directly. Like the field consumer, it forwards every
 * ComponentProvider method to ComponentIntroductions, registers its offered map in its static
 * initializer, and sets up per-instance state in its constructor.
 */
package dash.examples.buildConsumers;

import dash.Build;
import dash.Component;
import dash.ComponentProvider;
import dash.Provider;
import dash.aspectj.BindingAspect;
import dash.aspectj.ComponentIntroductions;
import dash.examples.component.IComponent;
import dash.examples.component.SpecializedTestComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

@Component
public class BuildMethodConsumer implements ComponentProvider {

	/**
	 * Each run of the body creates a new SpecializedTestComponent, so how often the advice runs
	 * the closure decides how many are made.
	 */
	@Build
	public IComponent getCompMethod() {
		// Outside the binding control flow the call is routed through the binding aspect.
		if (!BindingAspect.ajc$cflowCounter$0.isValid()) {
			// The advice receives this instance, a closure that captures this instance in its
			// state array, and the static part for this method's execution.
			return (IComponent) BindingAspect.aspectOf().ajc$around$dash_aspectj_BindingAspect$4$4b5839b8(
					BuildMethodConsumer.this, new AroundClosure(new Object[] { BuildMethodConsumer.this }) {

						// Takes the consumer from args[0], not from the captured state, so the
						// instance the body runs against is whatever the advice passes in.
						public Object run(Object[] args) {
							BuildMethodConsumer consumer = ((BuildMethodConsumer) (args[0]));
							return BuildMethodConsumer.getCompMethodBody(consumer);
						}
					}, getCompMethodJoinPoint);
		}

		// Already inside the binding control flow, so the body runs without advice, and nested
		// calls do not enter the advice again.
		return getCompMethodBody(BuildMethodConsumer.this);
	}

	/**
	 * Describes executions of getCompMethod and is passed to the around advice on each routed
	 * call.
	 */
	private static final JoinPoint.StaticPart getCompMethodJoinPoint;

	static {
		Factory factory = new Factory(
				"BuildMethodConsumer.java", BuildMethodConsumer.class);
		getCompMethodJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1-getCompMethod-dash.examples.buildConsumers.BuildMethodConsumer----dash.examples.component.IComponent-"),
				28);
		// Both static parts must exist before the registration call below, which reads
		// initJoinPoint.
		initJoinPoint = factory.makeSJP("staticinitialization",
				factory.makeInitializerSig("8--dash.examples.buildConsumers.BuildMethodConsumer-"), 0);
		// aspectOf throws if the aspect failed to initialize, which makes this class fail to load.
		ComponentIntroductions.aspectOf().ajc$before$dash_aspectj_ComponentIntroductions$1$15e9d90e(BuildMethodConsumer.initJoinPoint);
	}

	public Provider ajc$interFieldGet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext() {

		return this.ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext;
	}

	public void ajc$interFieldSet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(Provider providerContext) {

		this.ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext = providerContext;
	}

	public ConcurrentMap ajc$interFieldGet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap() {

		return this.ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap;
	}

	public void ajc$interFieldSet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(ConcurrentMap bindingMap) {

		this.ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap = bindingMap;
	}

	public Provider ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext;
	/**
	 * Set once per instance by the constructor to an empty ConcurrentHashMap.
	 */
	public ConcurrentMap ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap;
	private static final JoinPoint.StaticPart initJoinPoint;

	/**
	 * Holds the method's actual work. It is static and takes the consumer explicitly, so both the
	 * direct path and the closure can call it.
	 */
	final static IComponent getCompMethodBody(BuildMethodConsumer consumer) {
		return new SpecializedTestComponent();
	}

	public BuildMethodConsumer() {
		// Each instance starts with its own empty binding map and no provider context; without
		// these calls, getBindingMap would return null.
		ComponentIntroductions.ajc$interFieldInit$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(this);
		ComponentIntroductions.ajc$interFieldInit$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(this);
	}

	public ConcurrentMap getBindingMap() {
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getBindingMap(BuildMethodConsumer.this);
	}

	public Map getOfferedMap() {
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getOfferedMap(BuildMethodConsumer.this);
	}

	public Provider getProviderContext() {
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getProviderContext(BuildMethodConsumer.this);
	}

	public Object lookup(Class klazz, String buildId, ComponentProvider requester) {
		// This class's registered offers are checked first, then the provider context.
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookup(BuildMethodConsumer.this, klazz, buildId, requester);
	}

	public Object lookupOffered(Class klazz, String buildId, ComponentProvider requester) {
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(BuildMethodConsumer.this, klazz, buildId, requester);

	}

	public Object lookupOffered(Object offerKey) {
		// Returns null when the key is not among this class's offers.
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(BuildMethodConsumer.this, offerKey);
	}

	public void setProviderContext(Provider providerContext) {
		// The context stored here is what lookup falls back to when no offer matches.
		ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$setProviderContext(BuildMethodConsumer.this, providerContext);

	}

}
