/*
 * Holds the abstract callbacks a login handler implements for connect, reply, timeout and
 * disconnect events, and a static step that copies login details into GameState2. That step either
 * rejects empty credentials or arms the login sequence. The static connection field is shared by
 * every subclass.
 */
package unnamed;

public abstract class LoginHandler extends Node {

	public static Connection connection;

	LoginHandler() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agn.<init>(" + ')');
		}
	}

	abstract void onDisconnect(EntryTable table);

	abstract void handleReply(EntryTable table);

	abstract void onConnect(EntryTable table);

	abstract void sendRequest(EntryTable table, byte fold);

	abstract void readResponse(ByteBuffer2 buffer);

	abstract void readReply(ByteBuffer2 buffer, byte fold);

	abstract void onTimeout(EntryTable table);

	/**
	 * Returns false and selects viewport 3 when a password login lacks a username or password; a
	 * token login skips that check, so tokenLogin true with username "" still returns true.
	 */
	static boolean setLoginDetails(boolean loginFlag, boolean tokenLogin, String username, String password, long loginKey) {
		try {
			GameState2.loginFlag = loginFlag;
			if (!tokenLogin) {
				// loginStage is reset only for password logins; a token login keeps the current
				// stage.
				GameState2.loginStage = -1017556759;
			}

			GameState2.tokenLogin = tokenLogin;
			GameState2.username = username;
			GameState2.password = password;
			GameState2.sessionId = loginKey * -7226492194362182485L;
			if (!GameState2.tokenLogin && (GameState2.username.equals("") || GameState2.password.equals(""))) {
				Console.setViewport(3, -1615655703);
				LookupResult.updateClientState((byte) -27);
				return false;
			} else {
				// The step counter, timer and index are cleared unless phase reads 172.
				if (-47430143 * GameState2.phase != 172) {
					GameState2.stepCounter = 0;
					GameState2.stepTimer = -1465399761;
					GameState2.stepIndex = -437675423;
				}

				// Clears the connection's failure flag before the new attempt, along with the tick
				// and error counts below.
				GameState2.connection.failed = false;
				Console.setViewport(-3, -2055678956);
				GameState2.mode = -1152359031;
				GameState2.loginTicks = 0;
				GameState2.loginErrors = 0;
				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agn.z(" + ')');
		}
	}

	
}
