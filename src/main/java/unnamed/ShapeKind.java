package unnamed;

/**
 * The two corner wall shapes. Their occlusion flags are the corner bits 16..128 of a tile, where
 * the straight wall shapes use the side bits 1..8 (see SceneLocation.getBitMask).
 */
public class ShapeKind {
	/**
	 * The corner shapes are the second and fourth Config3 values.
	 */
	static final Config3 primary = Config3.SECOND;
	static final Config3 secondary = Config3.FOURTH;
}
