/*
 * Wraps a single object reference, fixed at construction, in a Node.
 */
package unnamed;

public class ObjectWrapper extends Node {

	public final Object value;

	public ObjectWrapper(Object value) {
		try {
			this.value = value;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ago.<init>(" + ')');
		}
	}

}
