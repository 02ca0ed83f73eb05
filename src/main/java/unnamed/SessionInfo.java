package unnamed;

/**
 * Session identifier that the account-creation handshake sends: the start-up settings string,
 * empty until the client start sets it.
 */
public class SessionInfo {

	/**
	 * Starts as an empty string, never null, until the client start sets it.
	 */
	static String identifier = "";
}
