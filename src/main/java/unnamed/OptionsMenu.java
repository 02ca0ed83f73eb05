package unnamed;

/**
 * Leaving the game world.
 */
public class OptionsMenu {

	/**
	 * Closes the game connection and drops its queued and half-read packets, cancels a running
	 * login, then goes to the lobby (toLobby) or to the login screen.
	 */
	static void logout(boolean toLobby, int dummy) {
		SlotCache connection = client.connection;
		connection.close(0);
		connection.reset(0);
		connection.currentPacket = null;
		connection.packetLength = 0;
		GameState2.reset(0);
		GameStateTask.changeGameState(toLobby ? 11 : 17, (byte) 0);
	}
}
