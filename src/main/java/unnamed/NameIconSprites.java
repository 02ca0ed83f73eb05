package unnamed;

/**
 * The sprites of the group "name_icons", made by the current toolkit.
 */
public class NameIconSprites {

	/** Null until the scene sprites are loaded. */
	static Cursor[] images;
}
