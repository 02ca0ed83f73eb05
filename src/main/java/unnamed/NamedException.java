/*
 * An exception that passes its message unchanged to BaseException.
 */
package unnamed;

public class NamedException extends BaseException {
	NamedException(String message) {
		super(message);
	}
}
