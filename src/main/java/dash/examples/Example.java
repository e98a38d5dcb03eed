/*
 * The library's short example: joins the example components and consumers and prints what each
 * supplies.
 */
package dash.examples;

import dash.examples.buildConsumers.BuildFieldConsumer;
import dash.examples.buildConsumers.BuildMethodConsumer;
import dash.examples.component.IComponent;
import dash.examples.component.TestComponent;
import dash.performance.sequential.consumers.DirectConsumer;
import dash.performance.sequential.consumers.FieldObtainedConsumer;
import dash.performance.sequential.consumers.MethodObtainedConsumer;

public class Example {

	public static void main(String[] args) {
		// This one provider is the context of both consumers, and its @Build method is bound once
		// per provider, so both lines should name the same instance.
		BuildMethodConsumer provider = new BuildMethodConsumer();
		FieldObtainedConsumer fieldConsumer = new FieldObtainedConsumer();
		fieldConsumer.setProviderContext(provider);
		MethodObtainedConsumer methodConsumer = new MethodObtainedConsumer();
		methodConsumer.setProviderContext(provider);
		System.out.println("FieldObtainedConsumer obtains " + fieldConsumer.getComponent());
		System.out.println("MethodObtainedConsumer obtains " + methodConsumer.getComponent());

		BuildFieldConsumer fieldProvider = new BuildFieldConsumer();
		// A @Build field is read at each lookup, so it is set first; left unset, the lookup below
		// would offer null.
		fieldProvider.comp = new TestComponent();
		// OfferingMapBuilder never stores an empty build id as a key, so here the lookup can only
		// match by the IComponent type.
		System.out.println("BuildFieldConsumer offers " + fieldProvider.lookup(IComponent.class, "", null));

		System.out.println("DirectConsumer supplies " + new DirectConsumer().getComponent());
	}
}
