/*
 * An offered member bound to one provider instance. A field is read on every call, so the offer
 * follows the field's current value; a method is built on the first call and that reference is
 * kept.
 */
package dash.aspectj.boundAccessors;

import dash.aspectj.memberClosures.MemberClosure;

public class BoundAccessor {

	private final Object provider;
	private final MemberClosure closure;
	private boolean built;
	private Object reference;

	public BoundAccessor(Object provider, MemberClosure closure) {
		this.provider = provider;
		this.closure = closure;
	}

	public synchronized Object getReference() {
		if (closure.isField()) {
			return closure.get(provider);
		}
		if (!built) {
			reference = closure.get(provider);
			built = true;
		}
		return reference;
	}
}
