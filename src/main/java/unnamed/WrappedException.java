package unnamed;

/**
 * A runtime failure with the trail of method tags that it passed through on its way up, built by
 * ColourTables.wrapException. The static fields name the client in error reports (Context.reportError).
 */
public class WrappedException extends RuntimeException {

	/**
	 * These are static, so every WrappedException names the same build. readSettings sets code and
	 * subcode once at start-up from the revision and subrevision settings.
	 */
	public static int code;
	public static int subcode;
	public static String text;
	public static long id;

	/** The tags of the methods that the failure passed through, innermost first, separated by spaces. */
	public String details;

	/**
	 * The failure is kept as the cause, so its own stack trace stays reachable beside the tags in
	 * details.
	 */
	WrappedException(Throwable cause, String details) {
		super(cause);
		this.details = details;
	}
}
