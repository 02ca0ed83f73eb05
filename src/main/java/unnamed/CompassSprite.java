package unnamed;

/**
 * The compass sprite, made by the current toolkit.
 */
public class CompassSprite {

	/** Null until the scene sprites are loaded. */
	static Cursor image;
}
