/*
 * Builds a component class's offered map: each @Build field and method of the class, keyed by its
 * declared type and, where its @Build names a build id, by that id too.
 */
package dash.aspectj;

import dash.Build;
import dash.aspectj.memberClosures.MemberClosure;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class OfferingMapBuilder {

	/**
	 * Returns a HashMap, which, unlike a ConcurrentHashMap, answers a lookup of a null build id.
	 */
	public static Map<Object, MemberClosure> buildOfferedMap(Class forClass) {
		Map<Object, MemberClosure> offeredMap = new HashMap<Object, MemberClosure>();
		for (Field field : forClass.getDeclaredFields()) {
			offer(offeredMap, field, field.getType());
		}
		for (Method method : forClass.getDeclaredMethods()) {
			offer(offeredMap, method, method.getReturnType());
		}
		return offeredMap;
	}

	private static void offer(Map<Object, MemberClosure> offeredMap, AccessibleObject member, Class type) {
		Build build = member.getAnnotation(Build.class);
		if (build == null) {
			return;
		}
		MemberClosure closure = new MemberClosure(member);
		offeredMap.put(type, closure);
		if (!build.value().isEmpty()) {
			offeredMap.put(build.value(), closure);
		}
	}
}
