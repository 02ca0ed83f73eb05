package unnamed;

/**
 * The sprites of the group "hint_headicons", made by the current toolkit.
 */
public class HeadIconSprites {

	/** Null until the scene sprites are loaded. */
	static Cursor[] images;
}
