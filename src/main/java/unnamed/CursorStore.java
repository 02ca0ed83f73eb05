package unnamed;

/**
 * Holds the cursor sprites set by ResourceLoader.setSlots, followed by ten spare slots.
 */
public class CursorStore {

	/**
	 * Read in step with CursorTypes.types: the same index gives this sprite's height.
	 */
	static Cursor[] cursors;
}
