package unnamed;

/**
 * Game login with the name and password of the account, as the change to game state 5 or 11 starts
 * it when there is neither a session nor a saved account id (PositionUpdate.isReady).
 */
public class StateCheck {

	/**
	 * Starts the game login (phase 289 on client.connection) with these details; false when either
	 * is empty, as LoginHandler.setLoginDetails answers.
	 */
	static boolean matches(String username, String password, int dummy) {
		// The phase and connection are set before the details are handed on, so the login that
		// follows starts from phase 289.
		GameState2.phase = 289 * 1308080641;
		GameState2.connection = client.connection;
		return LoginHandler.setLoginDetails(false, false, username, password, -1L);
	}

	/**
	 * The script op that logs in from the login screen: pops the password, then the name (pushed
	 * in that order), and starts the game login with them (see matches).
	 */
	static final void requestLogin(ScriptState state, int dummy) {
		// Takes both strings off the stack: the name is at the new top index and the password just
		// above it.
		state.objectSp -= 993556554;
		String username = (String) state.objectValues[state.objectSp * -290357331];
		String password = (String) state.objectValues[state.objectSp * -290357331 + 1];
		// The answer of matches is not used, so the script gets nothing back when a detail is
		// empty.
		matches(username, password, dummy);
	}
}
