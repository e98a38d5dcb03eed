/*
 * Closure passed to BindingAspect's around advice: run casts args[0] to MethodObtainedConsumer
 * and returns the fresh TestComponent from getComponent_aroundBody0.
 */
package dash.performance.sequential.consumers;

import org.aspectj.runtime.internal.AroundClosure;

public class MethodObtainedConsumer$AjcClosure1 extends AroundClosure {
    public MethodObtainedConsumer$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        return MethodObtainedConsumer.getComponent_aroundBody0((MethodObtainedConsumer)
                args[0]);
    }
}
