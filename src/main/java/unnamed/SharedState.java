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
		// Set before the thread starts, so the complete stage can always find the connection it
		// must close.
		LoginHandler.connection = new Connection();
		ResourceLoader.loaderThread = new Thread(LoginHandler.connection, "loading screen");
		// A daemon thread, so the loading screen never keeps the JVM running if the client exits
		// before the complete stage joins it.
		ResourceLoader.loaderThread.setDaemon(true);
		ResourceLoader.loaderThread.start();
	}

	/** The name rules that friend names are checked against (SpriteFactory.sanitizeText); null gives the 12-character limit. */
	static ValueEnum nameFormat;

	/** The loading-screen progress bar that a script last laid out (apply); null until then. */
	static LandTemplate progressBar;

	/**
	 * Lays out the loading-screen progress bar from a script's values: alignment, offsets, size,
	 * text offset, font and text colour, then the outline and fill colours (ARGB).
	 */
	static void apply(Location horizontalAlign, Placement verticalAlign, int offsetX, int offsetY, int width, int height, int textOffsetY, int fontId, int textColour, int outlineColour, int fillColour, int dummy) {
		// Each call replaces the bar; nothing of the previous layout is kept.
		progressBar = new LandTemplate(horizontalAlign, verticalAlign, offsetX, offsetY, width, height, textOffsetY, fontId, textColour, outlineColour, fillColour);
	}
}
