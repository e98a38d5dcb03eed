/*
 * An example component whose IComponent field carries the Build annotation. It holds no lookup
 * logic of its own: every ComponentProvider method forwards to the static implementations in
 * ComponentIntroductions, passing itself. Its static initializer registers the class's offered map
 * before any instance exists. Its constructor gives each instance an empty binding map and a null
 * provider context, stored in the two public fields at the end of the class.
 */
package dash.examples.buildConsumers;

import dash.Build;
import dash.Component;
import dash.ComponentProvider;
import dash.Provider;
import dash.aspectj.ComponentIntroductions;
import dash.examples.component.IComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Component
public class BuildFieldConsumer implements ComponentProvider {

	@Build
	public IComponent comp;

	/**
	 * Describes this class's static initialization and is handed to the registration advice.
	 */
	private static final JoinPoint.StaticPart initJoinPoint;

	public BuildFieldConsumer() {
		// Every constructor must make these calls; without them, getBindingMap returns null for
		// this instance.
		ComponentIntroductions.ajc$interFieldInit$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(this);
		ComponentIntroductions.ajc$interFieldInit$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(this);
	}

	static {
		// Builds the join point description and then calls the registration advice directly.
		// aspectOf throws if the aspect failed to initialize, which makes this class fail to load.
		Factory factory = new Factory("BuildFieldConsumer.java",
				BuildFieldConsumer.class);
		initJoinPoint = factory.makeSJP("staticinitialization",
				factory.makeInitializerSig("8--dash.examples.buildConsumers.BuildFieldConsumer-"), 0);
		ComponentIntroductions.aspectOf().ajc$before$dash_aspectj_ComponentIntroductions$1$15e9d90e(initJoinPoint);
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

	public ConcurrentMap getBindingMap() {
		// Reads the instance's own map through the accessor above, so each instance sees only the
		// bindings it was given.
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getBindingMap(BuildFieldConsumer.this);
	}

	public Map getOfferedMap() {
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getOfferedMap(BuildFieldConsumer.this);
	}

	public Provider getProviderContext() {
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getProviderContext(BuildFieldConsumer.this);
	}

	/**
	 * This class's registered offers are checked first, then the provider context; see
	 * ComponentIntroductions.
	 */
	public Object lookup(Class klazz, String buildId, ComponentProvider requester) {
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookup(BuildFieldConsumer.this, klazz, buildId, requester);
	}

	public Object lookupOffered(Class klazz, String buildId, ComponentProvider requester) {
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(BuildFieldConsumer.this, klazz, buildId, requester);

	}

	public Object lookupOffered(Object offerKey) {
		// Returns null when the key is not among this class's offers.
		return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(BuildFieldConsumer.this, offerKey);
	}

	public void setProviderContext(Provider providerContext) {
		// The context stored here is what lookup falls back to when no offer matches.
		ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$setProviderContext(BuildFieldConsumer.this, providerContext);

	}

	/**
	 * Public so that ComponentIntroductions can reach the state through the interface accessors.
	 * Holds the fallback provider and stays null until setProviderContext is called.
	 */
	public Provider ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext;
	/**
	 * Set once per instance by the constructor to an empty ConcurrentHashMap.
	 */
	public ConcurrentMap ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap;
}
