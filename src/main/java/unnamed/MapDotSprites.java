package unnamed;

/**
 * The sprites of the group "mapdots", made by the current toolkit.
 */
public class MapDotSprites {

	/** Null until the scene sprites are loaded. */
	static Cursor[] images;
}
