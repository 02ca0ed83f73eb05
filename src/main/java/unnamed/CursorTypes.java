package unnamed;

/**
 * Holds the height of each sprite in CursorStore.cursors, set by ResourceLoader.setSlots; the ten
 * spare slots after them count as 12 pixels high.
 */
public class CursorTypes {

	/**
	 * Same index as CursorStore.cursors; each spare slot holds 12.
	 */
	static int[] types;
}
