package unnamed;

/**
 * The sprites of the group "cross", made by the current toolkit.
 */
public class CrossSprites {

	/** Null until the scene sprites are loaded. */
	static Cursor[] images;
}
