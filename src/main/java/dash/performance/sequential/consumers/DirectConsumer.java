/*
 * Creates one TestComponent on the first getComponent call and returns that same instance on every
 * later call, with no aspects involved.
 */
package dash.performance.sequential.consumers;

import dash.examples.component.IComponent;
import dash.examples.component.TestComponent;

public class DirectConsumer implements Consumer {

    IComponent comp;

    @Override
    public IComponent getComponent() {
        if (comp == null) {
            comp = new TestComponent();
        }
        return comp;
    }

}
