/*
 * Binds consumers to what their provider context offers, and builds @Build methods once per
 * provider. Like ComponentIntroductions it is written in woven form: the woven classes call the
 * advice methods below on the singleton from aspectOf. The cflow counter is raised while
 * MemberClosure runs an offered member, and woven methods skip the advice while it is valid.
 */
package dash.aspectj;

import dash.ComponentProvider;
import dash.Obtain;
import dash.Provider;
import dash.aspectj.memberClosures.MemberClosure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.FieldSignature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.CFlowCounter;

public class BindingAspect {

	public static CFlowCounter ajc$cflowCounter$0;
	static {
		ajc$cflowCounter$0 = new CFlowCounter();
		try {
			ajc$postClinit();
		} catch (Throwable ex) {
			ajc$initFailureCause = ex;
		}
	}

	/**
	 * Before the first read of an @Obtain field, asks the consumer's provider context for the
	 * field's type and build id. A found value is stored and the field's companion AtomicBoolean
	 * marks it bound, so later reads look up nothing; otherwise the field keeps its value.
	 */
	@Before("get(@dash.Obtain * *) && this(consumer)")
	public void ajc$before$dash_aspectj_BindingAspect$1$c73b9d0e(ComponentProvider consumer, JoinPoint.StaticPart staticPart) {
		try {
			Field field = ((FieldSignature) staticPart.getSignature()).getField();
			AtomicBoolean bound = (AtomicBoolean) field.getDeclaringClass()
					.getField(field.getName() + "_atomicboolean").get(consumer);
			if (bound.get()) {
				return;
			}
			Object value = obtain(consumer, field.getType(), field.getAnnotation(Obtain.class));
			if (value != null) {
				field.set(consumer, value);
				bound.set(true);
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * In place of an @Obtain method, returns what the provider context answers for the method's
	 * return type and build id, or runs the method's own body when there is no answer.
	 */
	@Around("execution(@dash.Obtain * *()) && this(consumer) && !cflow(execution(* MemberClosure.get(..)))")
	public Object ajc$around$dash_aspectj_BindingAspect$2$dd103c6b(ComponentProvider consumer, AroundClosure closure,
			JoinPoint.StaticPart staticPart) {
		try {
			Method method = ((MethodSignature) staticPart.getSignature()).getMethod();
			Object value = obtain(consumer, method.getReturnType(), method.getAnnotation(Obtain.class));
			if (value != null) {
				return value;
			}
			return closure.run(new Object[] { consumer });
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Asks the consumer's provider context for the type under the @Obtain build id; null when the
	 * consumer has no context.
	 */
	private static Object obtain(ComponentProvider consumer, Class type, Obtain obtain) {
		Provider providerContext = consumer.getProviderContext();
		return providerContext == null ? null : providerContext.lookup(type, obtain.value(), consumer);
	}

	/**
	 * In place of a @Build method, returns the provider's bound instance, the one its lookups
	 * hand out, so the method's body runs once per provider.
	 */
	@Around("execution(@dash.Build * *()) && this(provider) && !cflow(execution(* MemberClosure.get(..)))")
	public Object ajc$around$dash_aspectj_BindingAspect$4$4b5839b8(ComponentProvider provider, AroundClosure closure,
			JoinPoint.StaticPart staticPart) {
		MemberClosure memberClosure = new MemberClosure(((MethodSignature) staticPart.getSignature()).getMethod());
		return Binding.bind(provider, memberClosure, memberClosure.isBuildAnnotation()).getReference();
	}

	private static Throwable ajc$initFailureCause;
	public static BindingAspect ajc$perSingletonInstance;

	public static BindingAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("dash_aspectj_BindingAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new BindingAspect();
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
