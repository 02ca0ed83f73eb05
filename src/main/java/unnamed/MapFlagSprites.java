package unnamed;

/**
 * The sprites of the group "mapflag", made by the current toolkit.
 */
public class MapFlagSprites {

	/** Null until the scene sprites are loaded. */
	static Cursor[] images;
}
