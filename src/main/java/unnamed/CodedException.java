package unnamed;

/**
 * A failure of the native libraries' setup, with a message and an error code for the error report.
 */
public class CodedException extends Exception {

	public final String message;
	/** The error code, kept scaled; read it as code * 993691393. */
	public final int code;

	CodedException(String message, int code, Throwable cause) {
		super(message, cause);
		this.message = message;
		// Scaled with int overflow wrapping. Read it through the multiplier above, never raw.
		this.code = code * 1626765569;
	}
}
