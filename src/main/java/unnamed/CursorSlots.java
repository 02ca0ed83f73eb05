package unnamed;

/**
 * Holds how many cursors ResourceLoader.setSlots was given; the slots after them are spare.
 */
public class CursorSlots {

	/** Written with 864018427, read with -1959242957. */
	static int count;
}
