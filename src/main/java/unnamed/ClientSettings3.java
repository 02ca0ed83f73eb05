package unnamed;

/**
 * What the loading stages keep between steps: the archives and loading screens opened so far and
 * how far the archive check has got.
 */
public class ClientSettings3 {

	/**
	 * Whether the members' primary archive was opened rather than the free one.
	 */
	static boolean members;

	/**
	 * Whether the loading screens' images are built as toolkit sprites (LocationDefinition.loadCursor)
	 * rather than decoded as plain images.
	 */
	static boolean useRenderer;

	/**
	 * The secondary archive, held until loading is complete.
	 */
	static Archive2 secondary;

	/**
	 * Group count of the secondary archive; read with -835485591.
	 */
	static int sizeValue;

	/**
	 * The loading screens' definitions.
	 */
	static SequenceTable sequenceTable;

	/**
	 * The loading screens, in the order they show.
	 */
	static LoadingStage[] loaders;

	/**
	 * Archive check progress when the check step began, or -1 before; read with -1522821071.
	 */
	static int minLevel = -309641425;

	/**
	 * Each archive's share of the archive check, in percent, by archive id. The optional
	 * archives, which a lightweight client doesn't open, count for nothing, so the archives that
	 * are opened always add up to 100 (only one of the two primary archives is opened).
	 */
	static final int[] weights = {4, 4, 4, 4, 4, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 0, 0, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3};

	/** Set to leave out the native setup (timer, ping, heap) once jaclib has loaded. */
	static boolean enabledFlag;

	/** Whether text holds word starting at index. */
	static boolean matches(String text, int index, String word, int dummy) {
		// With an offset, startsWith gives false rather than throwing when index is negative or
		// past the end.
		return text.startsWith(word, index);
	}
}
