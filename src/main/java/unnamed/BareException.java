/*
 * An unchecked exception with no message and no extra state.
 */
package unnamed;

public class BareException extends RuntimeException {
	BareException() {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ant.<init>(" + ')');
		}
	}
}
