/*
 * An offered member of a component class, a field or a no-argument method, that reads its value
 * from a given provider instance. Reading runs inside BindingAspect's control flow, so a woven
 * method called from here runs its own body rather than the binding advice.
 */
package dash.aspectj.memberClosures;

import dash.Build;
import dash.aspectj.BindingAspect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MemberClosure {

	private final AccessibleObject member;

	public MemberClosure(AccessibleObject member) {
		this.member = member;
	}

	/**
	 * The field or method itself; equal members of one class are the same offer.
	 */
	public Object getMember() {
		return member;
	}

	public boolean isBuildAnnotation() {
		return member.isAnnotationPresent(Build.class);
	}

	public boolean isField() {
		return member instanceof Field;
	}

	public Object get(Object provider) {
		// Woven cflow entry: the member runs with the counter raised.
		BindingAspect.ajc$cflowCounter$0.inc();
		try {
			if (isField()) {
				return ((Field) member).get(provider);
			}
			return ((Method) member).invoke(provider);
		} catch (InvocationTargetException thrown) {
			// Rethrows what the method's body threw, unchanged.
			throw rethrow$(thrown.getCause());
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		} finally {
			BindingAspect.ajc$cflowCounter$0.dec();
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
