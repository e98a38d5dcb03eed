/*
 * Declares what a component must expose to take part in lookup. It can read and write a provider
 * context and a binding map, and it can find offered members by build id or by type, deferring to
 * the context when nothing local matches.
 */
package dash;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public interface ComponentProvider extends Provider {

	public Provider ajc$interFieldGet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext();

	public void ajc$interFieldSet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(Provider providerContext);

	public ConcurrentMap ajc$interFieldGet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap();

	public void ajc$interFieldSet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(ConcurrentMap bindingMap);

	public ConcurrentMap getBindingMap();

	public Map getOfferedMap();

	public Provider getProviderContext();

	@Override
	public Object lookup(Class klazz, String buildId, ComponentProvider requester);
	public Object lookupOffered(Class klazz, String buildId, ComponentProvider requester);
	/**
	 * Finds a single offer by key. The three-argument form calls this once with the build id and,
	 * if that fails, once with the type.
	 */
	public Object lookupOffered(Object offerKey);
	public void setProviderContext(Provider providerContext);

}
