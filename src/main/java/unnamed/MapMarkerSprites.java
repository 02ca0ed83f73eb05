package unnamed;

/**
 * The sprites of the group "hint_mapmarkers", made by the current toolkit.
 */
public class MapMarkerSprites {

	/** Null until the scene sprites are loaded. */
	static Cursor[] images;
}
