/*
 * Supplies its IComponent from an annotated getComponent method whose plain body creates a new
 * TestComponent on every call. Outside the control flow that BindingAspect's cflow counter tracks,
 * the call goes to BindingAspect's around advice. The advice receives a closure that can still run
 * that body. Inside the tracked flow, the body runs directly. Instance state, set-up and
 * delegation to ComponentIntroductions match the field-based consumer.
 */
package dash.performance.sequential.consumers;

import dash.Component;
import dash.ComponentProvider;
import dash.Obtain;
import dash.Provider;
import dash.aspectj.BindingAspect;
import dash.aspectj.ComponentIntroductions;
import dash.examples.component.IComponent;
import dash.examples.component.TestComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Component
public class MethodObtainedConsumer implements Consumer, ComponentProvider {

    @Obtain("")
    public IComponent comp;

    public AtomicBoolean comp_atomicboolean;
    public Provider ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext;
    public ConcurrentMap ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap;
    /**
     * tjp_0 describes the execution of getComponent and goes to the around advice on each call;
     * tjp_1 describes static initialization and goes to ComponentIntroductions once.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0;
    private static final JoinPoint.StaticPart ajc$tjp_1;

    // Join point descriptors for the woven method execution and static initialization
    static {
        try {
            // The Factory is tied to this class and its source file name, so the descriptors it
            // makes report that location.
            Factory factory = new Factory("MethodObtainedConsumer.java",
                    Class.forName("dash.performance.sequential.consumers.MethodObtainedConsumer"));
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1-getComponent-dash.performance.sequential.consumers.MethodObtainedConsumer----dash.examples.component.IComponent-"),
                    38);
            ajc$tjp_1 = factory.makeSJP("staticinitialization",
                    factory.makeInitializerSig("8--dash.performance.sequential.consumers.MethodObtainedConsumer-"), 0);
            // Fires while the class initializes, before any constructor can run.
            ComponentIntroductions.aspectOf().ajc$before$dash_aspectj_ComponentIntroductions$1$15e9d90e(ajc$tjp_1);
        } catch (Throwable undeclared$) {
            // Rethrown unchanged; when it leaves the static initializer, the JVM wraps anything
            // that is not an Error in ExceptionInInitializerError.
            throw rethrow$(undeclared$);
        }
    }

    public MethodObtainedConsumer() {
        // The binding map is prepared first, then the provider context, then comp_atomicboolean,
        // each with this instance passed to ComponentIntroductions.
        ComponentIntroductions.ajc$interFieldInit$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(this);
        ComponentIntroductions.ajc$interFieldInit$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(this);
        comp_atomicboolean = new AtomicBoolean(false);
    }

    @Obtain("test")
    @Override
    public IComponent getComponent() {
        // Outside the binding control flow the call goes through the around advice
        if (!BindingAspect.ajc$cflowCounter$0.isValid()) {
            // The closure state holds this instance at index 0.
            // The advice returns Object and the result is cast here, so a non-IComponent value
            // fails with ClassCastException while null passes through.
            return (IComponent) BindingAspect.aspectOf().ajc$around$dash_aspectj_BindingAspect$2$dd103c6b(this,
                    new MethodObtainedConsumer$AjcClosure1(new Object[] { this }), ajc$tjp_0);
        }
        // Direct path with no advice: the caller receives a brand-new TestComponent each time.
        return getComponent_aroundBody0(this);
    }

    @Override
    public Provider ajc$interFieldGet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext() {
        return ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext;
    }

    @Override
    public void ajc$interFieldSet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(Provider provider) {
        ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext = provider;
    }

    @Override
    public ConcurrentMap ajc$interFieldGet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap() {
        return ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap;
    }

    @Override
    public void ajc$interFieldSet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(ConcurrentMap map) {
        ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap = map;
    }

    // Original body of getComponent
    static final IComponent getComponent_aroundBody0(MethodObtainedConsumer consumer) {
        // Returns a separate TestComponent on each call, whichever consumer is passed, unlike
        // DirectConsumer, which reuses one.
        return new TestComponent();
    }

    @Override
    public ConcurrentMap getBindingMap() {
        // As with every ComponentProvider method below, this only forwards to
        // ComponentIntroductions with this instance first.
        return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getBindingMap(this);
    }

    @Override
    public Map getOfferedMap() {
        return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getOfferedMap(this);
    }

    @Override
    public Provider getProviderContext() {
        return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getProviderContext(this);
    }

    @Override
    public Object lookup(Class klazz, String buildId, ComponentProvider requester) {
        return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookup(this,
                klazz, buildId, requester);
    }

    @Override
    public Object lookupOffered(Class klazz, String buildId, ComponentProvider requester) {
        return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(this,
                klazz, buildId, requester);
    }

    @Override
    public Object lookupOffered(Object offerKey) {
        return ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(this,
                offerKey);
    }

    @Override
    public void setProviderContext(Provider provider) {
        ComponentIntroductions.ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$setProviderContext(this,
                provider);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the original throwable as is; no RuntimeException is ever
        // actually returned.
        throw (T) thrown;
    }
}
