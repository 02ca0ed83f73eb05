package unnamed;

/**
 * A failed lookup of a native library (ScreenStore.lookup). NamedSource reports message, code
 * and cause once at low tier, then stops asking.
 */
public class RemoteException extends Exception {
	/** Sprite id of the side border; set by the loader, read by ModelBuffer2. */
	static int sideBorderId;

	final String message;

	// Stored multiplied by a constant; callers read it as -702757577 * code
	final int code;

	RemoteException(String message, int code, Throwable cause) {
		super(message, cause);
		// Kept in a field of its own as well as in the Throwable's message.
		this.message = message;
		this.code = code * 164364423;
	}
}
