package unnamed;

/**
 * A game that the client can run as, chosen by the "game" setting. The type stores fill in some
 * default option texts only for the main game.
 */
public class ClientContext {

	public static final ClientContext l = new ClientContext(0);
	public static final ClientContext c = new ClientContext(1);
	public static final ClientContext j = new ClientContext(2);
	public static final ClientContext k = new ClientContext(3);
	public static final ClientContext m = new ClientContext(4);
	public static final ClientContext b = new ClientContext(5);

	/** The main game, the default of the "game" setting. */
	public static final ClientContext primary = l;

	/** Written with 1917477565, read with -1202509675. */
	final int id;

	ClientContext(int id) {
		// Kept multiplied, with int overflow wrapping. Every read must undo this with the read
		// multiplier named above, because a raw read of id is not the game's number.
		this.id = id * 1917477565;
	}

	/** Set by the ready signal that ClientCallbacks passes on. */
	boolean ready;

	/** Records the ready signal that ClientCallbacks passes on from an AudioDecoder. */
	void onClientReady(boolean ready, int dummy) {
		// Overwritten on each signal, so only the latest one counts.
		this.ready = ready;
	}
}
