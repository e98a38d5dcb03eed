/*
 * Tests how component classes register their @Build members and how a provider's lookup answers.
 * It checks four things: a build id is matched before a type, a @Build field gives its current
 * value, a @Build method is built once per provider, and the provider context is asked when the
 * provider itself offers nothing. IdProvider is a nested component registered by hand in its
 * static initializer, through the same advice the woven classes call, so it can offer under build
 * ids. An exception thrown by a @Build method body is expected to reach the caller unchanged.
 */
package dash.aspectj;

import static org.junit.jupiter.api.Assertions.*;

import dash.Build;
import dash.Component;
import dash.examples.buildConsumers.BuildFieldConsumer;
import dash.examples.buildConsumers.BuildMethodConsumer;
import dash.examples.component.IComponent;
import dash.examples.component.SpecializedTestComponent;
import dash.examples.component.TestComponent;
import dash.performance.sequential.consumers.FieldObtainedConsumer;

import org.aspectj.runtime.reflect.Factory;
import org.junit.jupiter.api.Test;

class ComponentIntroductionsTest {

	/** A component that offers under build ids, registered the way the woven classes register. */
	@Component
	public static class IdProvider extends BuildFieldConsumer {
		/**
		 * Offered under its type only, so any lookup whose build id misses falls back to this
		 * field.
		 */
		@Build
		public IComponent plain = new TestComponent();
		/**
		 * Declared as TestComponent, so it is offered under TestComponent and the id special,
		 * never under the IComponent type.
		 */
		@Build("special")
		public TestComponent special = new TestComponent();

		/**
		 * Offered under Object and the id failing; its body throws, so a lookup can show the
		 * exception passing through.
		 */
		@Build("failing")
		public Object failing() {
			throw new IllegalStateException("failing body");
		}

		static {
			// Calls the staticinitialization advice as woven code would, so IdProvider gets its
			// offered map when the class is initialized.
			Factory factory = new Factory("ComponentIntroductionsTest.java", IdProvider.class);
			ComponentIntroductions.aspectOf().ajc$before$dash_aspectj_ComponentIntroductions$1$15e9d90e(factory.makeSJP(
					"staticinitialization", factory.makeInitializerSig("8--dash.aspectj.ComponentIntroductionsTest$IdProvider-"), 0));
		}
	}

	@Test
	void registersTheBuildMembersOfEachComponentClass() {
		assertTrue(new BuildMethodConsumer().getOfferedMap().containsKey(IComponent.class));
		// The test expects FieldObtainedConsumer to offer no @Build member, so its map is empty.
		assertTrue(new FieldObtainedConsumer().getOfferedMap().isEmpty());
	}

	@Test
	void buildsABuildMethodOncePerProvider() {
		BuildMethodConsumer provider = new BuildMethodConsumer();
		Object built = provider.lookup(IComponent.class, "", null);
		assertInstanceOf(SpecializedTestComponent.class, built);
		assertSame(built, provider.lookup(IComponent.class, "", null));
		// A second provider gets its own binding, so it builds a different instance.
		assertNotSame(built, new BuildMethodConsumer().lookup(IComponent.class, "", null));
	}

	@Test
	void offersTheValueABuildFieldHoldsWhenLookedUp() {
		BuildFieldConsumer provider = new BuildFieldConsumer();
		// A field offer reads the field's current value, and the field is still null here.
		assertNull(provider.lookup(IComponent.class, "", null));
		provider.comp = new TestComponent();
		assertSame(provider.comp, provider.lookup(IComponent.class, "", null));
		provider.comp = new TestComponent();
		// Reassigning shows nothing is cached: each lookup reads the field afresh, unlike a method
		// offer.
		assertSame(provider.comp, provider.lookup(IComponent.class, "", null));
	}

	@Test
	void prefersABuildIdOfferToATypeOffer() {
		IdProvider provider = new IdProvider();
		// The id special finds the TestComponent field even though the asked type is IComponent.
		assertSame(provider.special, provider.lookup(IComponent.class, "special", null));
		// The id other is not a key, so the IComponent type key answers with plain.
		assertSame(provider.plain, provider.lookup(IComponent.class, "other", null));
		// A null id can be asked because the offered map is a HashMap, which accepts null keys.
		assertSame(provider.plain, provider.lookup(IComponent.class, null, null));
	}

	@Test
	void fallsBackToTheProviderContext() {
		BuildMethodConsumer context = new BuildMethodConsumer();
		FieldObtainedConsumer consumer = new FieldObtainedConsumer();
		// With no offer of its own and no context, the consumer's lookup yields null.
		assertNull(consumer.lookup(IComponent.class, "", null));
		consumer.setProviderContext(context);
		// Once a context is set, the consumer's lookup passes on to it and returns the context's
		// own bound instance.
		assertSame(context.lookup(IComponent.class, "", null), consumer.lookup(IComponent.class, "", null));
	}

	@Test
	void rethrowsWhatABuildMethodThrows() {
		IdProvider provider = new IdProvider();
		// MemberClosure rethrows the cause of the InvocationTargetException, so the body's own
		// IllegalStateException arrives.
		assertThrows(IllegalStateException.class, () -> provider.lookup(Object.class, "failing", null));
	}
}
