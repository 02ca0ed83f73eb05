package unnamed;

/**
 * Changes the root interface when the game state moves to the lobby (2) or the login screen (17)
 * (GameStateTask.changeGameState).
 */
public class WorldSwitch {

	/**
	 * Enters the lobby: when switching, the root interface open before is closed and the lobby
	 * interface (Options.widthLimit) becomes the root.
	 */
	static void begin(boolean switching, int dummy) {
		if (switching) {
			showRoot(ColorIds.sharedConfig.widthLimit * -698136643, dummy);
		}
	}

	/**
	 * Closes the root interface and makes interface id (-1 for none) the root, laid out over the
	 * canvas once its components are loaded.
	 */
	static void showRoot(int id, int dummy) {
		// The old root is released before rootInterfaceId is overwritten, because the release is
		// given the id that is still stored; swapping these two lines would release the new root
		// instead.
		Listener.releaseSlot(client.rootInterfaceId * 1629309841, dummy);
		client.rootInterfaceId = id * 1376966001;
		// With -1 nothing is loaded or laid out and no root stays open. Otherwise the layout is
		// sent only when ByteReader.prepare returns true.
		if (id != -1 && ByteReader.prepare(id, null, dummy)) {
			AwtCanvasRenderer.sendClientState(false, dummy);
		}
	}
}
