/*
 * Single-method contract; each consumer class below supplies an IComponent through getComponent.
 */
package dash.performance.sequential.consumers;

import dash.examples.component.IComponent;

public interface Consumer {
	IComponent getComponent();
}
