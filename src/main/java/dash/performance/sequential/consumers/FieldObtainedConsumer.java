/*
 * Supplies its IComponent by reading the annotated comp field, with BindingAspect's before advice
 * called on this instance just before each read. Every ComponentProvider operation is forwarded to
 * a static ComponentIntroductions method that receives this instance. The class itself only stores
 * the provider context and the binding map that those methods can reach through the accessor
 * pairs. Initializing the class builds two join point descriptors and fires a
 * ComponentIntroductions before advice once. Each constructor call then sets up the stored fields.
 */
package dash.performance.sequential.consumers;

import dash.Component;
import dash.ComponentProvider;
import dash.Obtain;
import dash.Provider;
import dash.aspectj.BindingAspect;
import dash.aspectj.ComponentIntroductions;
import dash.examples.component.IComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Component
public class FieldObtainedConsumer implements Consumer, ComponentProvider {

    /**
     * Not assigned anywhere in this class, so getComponent returns whatever it holds once the
     * BindingAspect advice has run, which stays null if nothing set it.
     */
    @Obtain("")
    public IComponent comp;
    public AtomicBoolean comp_atomicboolean;
    /**
     * Per-instance storage for the provider context and the binding map, exposed to
     * ComponentIntroductions through the get and set accessor pairs below.
     */
    public Provider ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext;
    public ConcurrentMap ajc$interField$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap;
    /**
     * tjp_0 describes reads of comp and is passed to BindingAspect on every getComponent call;
     * tjp_1 describes this class's static initialization.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0;
    private static final JoinPoint.StaticPart ajc$tjp_1;

    // Join point descriptors for the woven field access and static initialization
    static {
        try {
            // The Factory is tied to this class and its source file name, so every descriptor it
            // makes reports that location.
            Factory factory = new Factory("FieldObtainedConsumer.java",
                    Class.forName("dash.performance.sequential.consumers.FieldObtainedConsumer"));
            ajc$tjp_0 = factory.makeSJP("field-get",
                    factory.makeFieldSig("1-comp-dash.performance.sequential.consumers.FieldObtainedConsumer-dash.examples.component.IComponent-"),
                    36);
            ajc$tjp_1 = factory.makeSJP("staticinitialization",
                    factory.makeInitializerSig("8--dash.performance.sequential.consumers.FieldObtainedConsumer-"), 0);
            // Runs exactly once, while the class is being initialized and before any instance can
            // exist.
            ComponentIntroductions.aspectOf().ajc$before$dash_aspectj_ComponentIntroductions$1$15e9d90e(ajc$tjp_1);
        } catch (Throwable undeclared$) {
            // The throwable is rethrown unchanged; because it leaves a static initializer, the JVM
            // wraps anything that is not an Error in ExceptionInInitializerError, and later uses
            // of the class then fail.
            throw rethrow$(undeclared$);
        }
    }

    public FieldObtainedConsumer() {
        // The binding map is prepared before the provider context, and both before
        // comp_atomicboolean; each call hands this instance to ComponentIntroductions, which can
        // store values through the setters below.
        ComponentIntroductions.ajc$interFieldInit$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(this);
        ComponentIntroductions.ajc$interFieldInit$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(this);
        comp_atomicboolean = new AtomicBoolean(false);
    }

    @Override
    public IComponent getComponent() {
        // Binding advice runs before the field is read
        BindingAspect.aspectOf().ajc$before$dash_aspectj_BindingAspect$1$c73b9d0e(this, ajc$tjp_0);
        // The field is read only after the advice has returned, so any value the advice assigned
        // is what the caller gets; nothing is cached here.
        return comp;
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

    @Override
    public ConcurrentMap getBindingMap() {
        // Like every ComponentProvider method from here down, this only forwards to
        // ComponentIntroductions with this instance as the first argument, so map and lookup
        // behaviour is defined there.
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
        // The cast to T is erased, so the original throwable, checked or not, is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow$(...) and no value is
        // ever returned.
        throw (T) thrown;
    }
}
