package unnamed;

/**
 * The sprite of the group "otherlevel", made by the current toolkit.
 */
public class OtherLevelSprite {

	/** Null until the scene sprites are loaded. */
	static Cursor image;
}
