package unnamed;

/**
 * Holds the session token of the login stage; null while there is none.
 */
public class SessionStore {

	/**
	 * Has no initialiser, so it starts null, meaning no token yet.
	 */
	static String token;
}
