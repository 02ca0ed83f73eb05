package unnamed;

/**
 * The world-map area at a world point, under the name some scripts use; the store is AnimationGroups.
 */
public class RegionLookup {

	public static AnimationGroup find(int x, int y) {
		// This only forwards; what comes back for a point outside every area is up to
		// AnimationGroups.
		return AnimationGroups.find(x, y);
	}
}
