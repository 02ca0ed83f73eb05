package unnamed;

/**
 * What happens when the active connection breaks while packets are read.
 */
public class IndexBase {

	/**
	 * A lost game connection logs out; a lost lobby connection closes and falls back to the state
	 * that LookupResult.updateClientState picks.
	 */
	static void handleDisconnect(int dummy) {
		SlotCache connection = ComponentTree.getActiveInterface(0);
		// This is an identity comparison: only the game connection itself logs out, and any other
		// active connection is handled as the lobby.
		if (connection == client.connection) {
			OptionsMenu.logout(false, 0);
		} else {
			connection.close(0);
			LookupResult.updateClientState((byte) 0);
		}
	}
}
