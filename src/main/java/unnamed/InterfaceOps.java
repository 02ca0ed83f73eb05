package unnamed;

/**
 * Holds a sprite of the interface border.
 */
public class InterfaceOps {

	/** The border corner flipped for the right-hand side; null until loaded. */
	static Cursor mirroredCorner;
}
