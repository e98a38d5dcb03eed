/*
 * Binds an offered member to a provider. A @Build offer is bound once per provider and kept in
 * that provider's binding map, keyed by the member, so every lookup of the provider and every call
 * of the member share one accessor; any other offer gets a fresh accessor.
 */
package dash.aspectj;

import dash.ComponentProvider;
import dash.aspectj.boundAccessors.BoundAccessor;
import dash.aspectj.memberClosures.MemberClosure;

import java.util.concurrent.ConcurrentMap;

public class Binding {

	public static BoundAccessor bind(ComponentProvider provider, MemberClosure closure, boolean build) {
		if (!build) {
			return new BoundAccessor(provider, closure);
		}
		ConcurrentMap<Object, BoundAccessor> bindingMap = provider.getBindingMap();
		return bindingMap.computeIfAbsent(closure.getMember(), member -> new BoundAccessor(provider, closure));
	}
}
