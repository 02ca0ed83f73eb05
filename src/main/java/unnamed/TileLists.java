package unnamed;

/**
 * The world-map areas at a world point, under the name some scripts use; the store is AnimationGroups.
 */
public class TileLists {

	/**
	 * Only forwards to AnimationGroups, so both names always give the same list for a point.
	 */
	public static LinkedNodeList getListAt(int x, int y) {
		return AnimationGroups.getListAt(x, y);
	}
}
