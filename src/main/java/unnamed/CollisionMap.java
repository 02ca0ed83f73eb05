package unnamed;

/**
 * A group that Category values belong to; Category.hasFlag tells whether a value is in a group.
 * Also holds the per-chunk flags of the loaded map (one per 8x8 tiles) that let the tile scan
 * start at plane 0.
 */
public class CollisionMap {

	/**
	 * These groups have no fields and differ only by identity, so compare them with ==.
	 */
	public static final CollisionMap Common = new CollisionMap();
	public static final CollisionMap Extended = new CollisionMap();
	public static final CollisionMap Alternate = new CollisionMap();

	/**
	 * Sized by LongWrapper.initCollisionGrid to the scene's width and height shifted right by 3.
	 */
	public static boolean[][] regionFlags;
}
