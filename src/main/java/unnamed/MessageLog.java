package unnamed;

/**
 * Puts a game message of a given type into the chat history.
 */
public class MessageLog {

	/**
	 * Adds the message with empty sender fields and 0 for the entry's data.
	 */
	public static void addMessage(int type, String message, int unused) {
		try {
			DiagnosticLog.addEntry(type, 0, "", "", "", message, -1950949970);
		} catch (RuntimeException e) {
			// A runtime error is wrapped with this method's tag before it goes on to the caller.
			throw ColourTables.wrapException(e, "yw.k(" + ')');
		}
	}
}
