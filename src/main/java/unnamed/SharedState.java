package unnamed;

/**
 * The keyboard as the game reads it: which keys are held, and the key events of each frame.
 * KeyMap is the AWT implementation; LinkedNodeList.wrapComponent creates it on the canvas.
 */
public abstract class SharedState {

	/**
	 * True while the key with the given game code is held.
	 */
	public abstract boolean isKeyDown(int key, int dummy);

	/**
	 * Stops listening: the keyboard reads no more keys and drops those it queued.
	 */
	public abstract void remove(int dummy);

	/**
	 * Moves the key events queued since the last call into events, oldest first, as many as fit,
	 * and returns how many it moved.
	 */
	public abstract int takeEvents(StreamReader[] events);

	/**
	 * Starts the loading screen: a Connection that redraws the current loading stage on its own
	 * thread until the complete stage closes it and joins the thread.
	 */
	static void initConnection(int dummy) {
		LoginHandler.connection = new Connection();
		ResourceLoader.loaderThread = new Thread(LoginHandler.connection, "loading screen");
		ResourceLoader.loaderThread.setDaemon(true);
		ResourceLoader.loaderThread.start();
	}

	/** The name rules that friend names are checked against (SpriteFactory.sanitizeText); null gives the 12-character limit. */
	static ValueEnum nameFormat;
}
