/*
 * Tests BindingAspect through the example consumers. An @Obtain field is looked up in the provider
 * context once and then kept. An @Obtain method asks the context on each call and runs its own
 * body when there is none. A @Build method is built once per provider, whether it is first called
 * directly or looked up. Each test makes fresh objects, so no binding carries over from one test
 * to the next.
 */
package dash.aspectj;

import static org.junit.jupiter.api.Assertions.*;

import dash.examples.buildConsumers.BuildMethodConsumer;
import dash.examples.component.IComponent;
import dash.examples.component.SpecializedTestComponent;
import dash.examples.component.TestComponent;
import dash.performance.sequential.consumers.FieldObtainedConsumer;
import dash.performance.sequential.consumers.MethodObtainedConsumer;

import org.junit.jupiter.api.Test;

class BindingAspectTest {

	@Test
	void bindsAnObtainFieldFromTheProviderContext() {
		BuildMethodConsumer provider = new BuildMethodConsumer();
		FieldObtainedConsumer consumer = new FieldObtainedConsumer();
		consumer.setProviderContext(provider);
		IComponent obtained = consumer.getComponent();
		assertInstanceOf(SpecializedTestComponent.class, obtained);
		// The field must hold the very instance the provider's lookup returns, since the provider
		// keeps one bound accessor for its @Build method.
		assertSame(provider.lookup(IComponent.class, "", null), obtained);
		// The second read finds the companion AtomicBoolean set, so it returns the stored value
		// without a lookup.
		assertSame(obtained, consumer.getComponent());
	}

	@Test
	void bindsAnObtainFieldOnceItsContextIsSet() {
		FieldObtainedConsumer consumer = new FieldObtainedConsumer();
		// With no context, obtain yields null, so the field keeps its null and its flag stays
		// false.
		assertNull(consumer.getComponent());
		assertFalse(consumer.comp_atomicboolean.get());
		consumer.setProviderContext(new BuildMethodConsumer());
		assertNotNull(consumer.getComponent());
		assertTrue(consumer.comp_atomicboolean.get());
		// Once bound, the field is not looked up again.
		consumer.setProviderContext(new BuildMethodConsumer());
		// A second BuildMethodConsumer would build a different instance, so getting the stored
		// value shows the new context was never asked.
		assertSame(consumer.comp, consumer.getComponent());
	}

	@Test
	void obtainsAnObtainMethodFromTheProviderContext() {
		BuildMethodConsumer provider = new BuildMethodConsumer();
		MethodObtainedConsumer consumer = new MethodObtainedConsumer();
		consumer.setProviderContext(provider);
		assertSame(provider.lookup(IComponent.class, "", null), consumer.getComponent());
		// Each call asks the context again, yet the same object comes back because the provider's
		// accessor keeps what it built.
		assertSame(consumer.getComponent(), consumer.getComponent());
	}

	@Test
	void runsTheObtainMethodBodyWithoutAContext() {
		MethodObtainedConsumer consumer = new MethodObtainedConsumer();
		// With no context, obtain returns null and the advice runs the method's own body.
		IComponent first = consumer.getComponent();
		assertEquals(TestComponent.class, first.getClass());
		// Each call without a context runs the body again, and the test expects a new object each
		// time.
		assertNotSame(first, consumer.getComponent());
	}

	@Test
	void buildsABuildMethodOnceWhicheverComesFirst() {
		BuildMethodConsumer provider = new BuildMethodConsumer();
		// A direct call goes through the @Build advice, which binds the method in the provider's
		// binding map; the lookups after it must reach the same accessor.
		IComponent built = provider.getCompMethod();
		assertSame(built, provider.getCompMethod());
		assertSame(built, provider.lookup(IComponent.class, "", null));

		// A fresh provider checks the reverse order: the lookup comes first, then the direct call.
		BuildMethodConsumer lookedUpFirst = new BuildMethodConsumer();
		assertSame(lookedUpFirst.lookup(IComponent.class, "", null), lookedUpFirst.getCompMethod());
	}
}
