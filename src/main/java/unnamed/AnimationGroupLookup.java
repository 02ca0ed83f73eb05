package unnamed;

/**
 * The world map's areas by id under the name some scripts use; the store is AnimationGroups.
 */
public class AnimationGroupLookup {

	/**
	 * Gives the same result as AnimationGroups.get: the area of an id, or null.
	 */
	public static AnimationGroup get(int id) {
		return AnimationGroups.get(id);
	}
}
