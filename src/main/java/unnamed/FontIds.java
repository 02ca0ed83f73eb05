package unnamed;

/**
 * Holds the archive that SpanTable opens from ArchiveId.fonts.
 */
public class FontIds {

	public static Archive2 fontArchive;

	/**
	 * The three text alignments in their stored order; a new array on each call, as Location.all gives.
	 */
	static Location[] getLocations(int dummy) {
		// A new array on each call, so a caller may change it without affecting other callers.
		return new Location[] { Location.LEFT, Location.CENTER, Location.RIGHT };
	}

	/** Sprite group of the login screen that ImageLoader.restoreGameState restores; read as baseDepth * 193407783. */
	static int baseDepth;

	/** The archive the hardware toolkits read their shaders and textures from (GraphicsFactory.create). */
	static Archive2 textureProvider;

	/** The text alignments, as {@link #getLocations} gives them (Opcode.readRecord indexes it by a read byte). */
	static Location[] values(int dummy) {
		// Gives the same three alignments in the same order as getLocations.
		return getLocations(dummy);
	}

	/** The locations, numbered as stored: left, centre, right. */
	static Location[] locationValues(int dummy) {
		// Location.all decides this array and its order.
		return Location.all();
	}

	/** Set once a script has seen WorldSettings.mode 1; never cleared. */
	static boolean modeOneSet;

	/** Set once a script has seen WorldSettings.mode 3; never cleared. */
	static boolean modeThreeSet;

	/**
	 * Rules toolkit mode 5 out of the performance report (ScriptRunner.buildPerformanceFlags), as
	 * modeOneSet and modeThreeSet do for modes 1 and 3; no script op sets it.
	 */
	static boolean modeFiveSet;
}
