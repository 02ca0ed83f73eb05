package unnamed;

/**
 * Sound-bank view over the archive of one StateMachine (SceneTracker or ItemStore), made by their
 * createView, createCursor and createIterator. FileSourceAdapter reads the bank's files through
 * archive.
 */
public class Strings {

	/**
	 * Set once in the constructor; bind and init change only archive.
	 */
	final GraphicsBackend owner;
	/**
	 * The bound machine's archive; null until bind or init is called.
	 */
	Archive2 archive;

	public Strings(GraphicsBackend owner) {
		this.owner = owner;
	}

	/**
	 * Binds this view to the tracker's archive.
	 */
	void bind(SceneTracker tracker, int unused) {
		// A later bind or init replaces the archive; the last call wins.
		this.archive = tracker.data;
	}

	/**
	 * Binds this view to the store's loader archive.
	 */
	void init(ItemStore store, int unused) {
		this.archive = store.loader;
	}

	/**
	 * The icons as inline image markup, one "<img=N>" per entry in order, for appending to a
	 * name that is drawn or measured with the name icon sprites: {3, 5} gives "<img=3><img=5>".
	 */
	static String join(int[] icons, int dummy) {
		StringBuilder text = new StringBuilder();
		// An empty array gives the empty string.
		for (int icon : icons) {
			text.append(SceneActor.imgTag(icon, 0));
		}
		return text.toString();
	}

	/** Same as join, under the name the name-width measure uses. */
	static String joinInts(int[] icons, int dummy) {
		return join(icons, dummy);
	}

	/** The name the CC_ form of LevelType.setStringField (the hook run while the component is dragged) calls it by. */
	static final void applyToComponent(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// Passes byte 0 where setStringField takes its own dummy.
		LevelType.setStringField(actor, flags, state, (byte) 0);
	}
}
