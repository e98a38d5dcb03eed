/*
 * A provider context: anything a consumer can ask for an object of a type, optionally named by a
 * build id.
 */
package dash;

public interface Provider {

	public Object lookup(Class klazz, String buildId, ComponentProvider requester);

}
