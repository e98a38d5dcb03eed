/*
 * Holds the shared lookup behaviour for every ComponentProvider, as static methods that take the
 * provider as their first argument. When a class annotated with dash.Component is statically
 * initialized, before advice builds that class's offered-member map and stores it in offeringMap,
 * keyed by class. Lookups then read the map for the provider's runtime class: lookupOffered tries
 * the build id and then the type, and binds the matching member closure. When nothing is offered,
 * lookup falls back to the provider context. Each provider instance keeps its own binding map and
 * context, reached only through its accessor methods.
 */
package dash.aspectj;

import dash.ComponentProvider;
import dash.Provider;
import dash.aspectj.boundAccessors.BoundAccessor;
import dash.aspectj.memberClosures.MemberClosure;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

public class ComponentIntroductions {

	/**
	 * Holds one offered-member map per component class, shared by every instance of that class.
	 * Each entry is written during the class's static initialization and read on every lookup. A
	 * ConcurrentHashMap lets classes that initialize on different threads register at the same
	 * time.
	 */
	static ConcurrentMap<Class, Map<Object, MemberClosure>> offeringMap;
	static {
		try {
			offeringMap = new ConcurrentHashMap();
			// Creates the singleton aspect instance; aspectOf throws unless this has run.
			ajc$postClinit();
		} catch (Throwable ex) {
			// On failure the singleton stays null, and the cause is kept so aspectOf can attach it
			// to the NoAspectBoundException it throws.
			ajc$initFailureCause = ex;
		}
	}

	void declareParents() {
	}

	/**
	 * Gives each new provider a fresh, empty binding map, so bindings are never shared between
	 * instances; the consumers' constructors call this.
	 */
	public static void ajc$interFieldInit$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(ComponentProvider provider) {
		provider.ajc$interFieldSet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(new ConcurrentHashMap<Object, BoundAccessor>());
	}

	public static ConcurrentMap ajc$interFieldGetDispatch$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(ComponentProvider provider) {
		return provider.ajc$interFieldGet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap();
	}

	public static void ajc$interFieldSetDispatch$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(ComponentProvider provider,
			ConcurrentMap bindingMap) {
		provider.ajc$interFieldSet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(bindingMap);
	}

	public static ConcurrentMap<Object, BoundAccessor> ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getBindingMap(ComponentProvider provider) {

		return ajc$interFieldGetDispatch$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$bindingMap(
				provider);
	}

	public static ConcurrentMap ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getBindingMap(ComponentProvider provider) {
		return provider.getBindingMap();
	}

	/**
	 * Leaves the provider context null, so a new provider has no fallback until setProviderContext
	 * is called.
	 */
	public static void ajc$interFieldInit$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(ComponentProvider provider) {

	}

	public static Provider ajc$interFieldGetDispatch$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(ComponentProvider provider) {
		return provider.ajc$interFieldGet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext();
	}

	public static void ajc$interFieldSetDispatch$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(ComponentProvider provider,
			Provider providerContext) {
		provider.ajc$interFieldSet$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(providerContext);
	}

	public static void ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$setProviderContext(ComponentProvider provider,
			Provider providerContext) {

		ajc$interFieldSetDispatch$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(
				provider, providerContext);

	}

	public static void ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$setProviderContext(ComponentProvider provider,
			Provider providerContext) {
		provider.setProviderContext(providerContext);
	}

	public static Provider ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getProviderContext(ComponentProvider provider) {

		return ajc$interFieldGetDispatch$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(
				provider);
	}

	public static Provider ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getProviderContext(ComponentProvider provider) {
		return provider.getProviderContext();
	}

	/**
	 * Resolves a dependency for requester. It first asks the provider's own offers, through the
	 * instance's lookupOffered. Only when that yields null and a context is set does it return the
	 * context's lookup result, even if that result is also null. Example: with no offer for the id
	 * or the type and a parent context set, the parent's lookup decides the answer; with no
	 * context, null is returned.
	 */
	public static Object ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookup(ComponentProvider provider,
			Class klazz, String buildId, ComponentProvider requester) {
		Object proposedValue = ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(
				provider, klazz, buildId, requester);
		// Fall back to the enclosing provider when nothing is offered locally.
		if (proposedValue == null && ajc$interFieldGetDispatch$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(
				provider) != null) {
			return ajc$interFieldGetDispatch$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$providerContext(
					provider).lookup(klazz, buildId, requester);
		}
		return proposedValue;
	}

	public static Object ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookup(ComponentProvider provider,
			Class klazz, String buildId, ComponentProvider requester) {
		// Calls through the instance so that an overriding lookup in the implementing class is the
		// one that runs.
		return provider.lookup(klazz, buildId, requester);
	}

	/**
	 * Keys on the provider's runtime class. A class whose static initialization did not register a
	 * map gets null here.
	 */
	public static Map<Object, MemberClosure> ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getOfferedMap(ComponentProvider provider) {

		return ComponentIntroductions.offeringMap.get(provider.getClass());
	}

	public static Map ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getOfferedMap(ComponentProvider provider) {
		return provider.getOfferedMap();
	}

	/**
	 * Both keys go through the single-key lookupOffered, so one offered map holds build ids and
	 * Class objects side by side as keys. Example: if build id "a" is absent but IComponent.class
	 * is present, the binding for the type offer is returned.
	 */
	public static Object ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(ComponentProvider provider,
			Class klazz, String buildId, ComponentProvider requester) {
		// Offers keyed by build id take precedence over offers keyed by type.
		Object result = ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(
				provider, buildId);
		if (result == null) {
			result = ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(provider, klazz);
		}
		return result;
	}

	public static Object ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(ComponentProvider provider,
			Class klazz, String buildId, ComponentProvider requester) {
		return provider.lookupOffered(klazz, buildId, requester);
	}

	/**
	 * Precondition: the provider's class must already have an offered map, which its static
	 * initializer registers. A key that is not in the map returns null without calling Binding.
	 */
	public static Object ajc$interMethod$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(ComponentProvider provider,
			Object offerKey) {
		if (ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getOfferedMap(provider)
				.containsKey(offerKey)) {
			MemberClosure closure = (MemberClosure) ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$getOfferedMap(
					provider).get(offerKey);

			// Binds the closure to this provider, passing the closure's isBuildAnnotation flag,
			// and returns the bound reference as the lookup result.
			return Binding.bind(provider, closure, closure.isBuildAnnotation()).getReference();
		}
		return null;
	}

	public static Object ajc$interMethodDispatch1$dash_aspectj_ComponentIntroductions$dash_ComponentProvider$lookupOffered(ComponentProvider provider,
			Object offerKey) {
		return provider.lookupOffered(offerKey);
	}

	/**
	 * Matches the static initialization of every class annotated with dash.Component.
	 */
	@Pointcut("staticinitialization(@dash.Component *.<clinit>())")
	void initializeComponent() {
	}

	@Before("initializeComponent()")
	public void ajc$before$dash_aspectj_ComponentIntroductions$1$15e9d90e(JoinPoint.StaticPart staticPart) {
		// The join point's declaring type is the class being initialized. Because this runs before
		// that class's initializer body, its offered map is in place before any instance can be
		// created or looked up.
		Class forClass = staticPart.getSignature().getDeclaringType();
		Map offeredMap = OfferingMapBuilder.buildOfferedMap(forClass);
		// Replaces any earlier entry for the same class.
		offeringMap.put(forClass, offeredMap);
	}

	private static Throwable ajc$initFailureCause;
	public static ComponentIntroductions ajc$perSingletonInstance;

	/**
	 * The consumer classes' static blocks call this, so if the aspect failed to initialize, those
	 * classes fail to load with the recorded cause.
	 */
	public static ComponentIntroductions aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("dash_aspectj_ComponentIntroductions",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Reports whether the singleton exists without throwing, unlike aspectOf.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new ComponentIntroductions();
	}
}
