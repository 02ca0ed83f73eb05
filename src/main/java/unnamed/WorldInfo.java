package unnamed;

/**
 * What the loading stages need to know about the world the client joins.
 */
public class WorldInfo {

	/** The config archive, opened while loading; most definition stores read from it. */
	static Archive2 configArchive;

	/**
	 * Whether the player plays without membership, so that the free archives are loaded.
	 */
	static boolean isFree(int dummy) {
		// True exactly when client.isMembers is false at the moment of the call.
		return !client.isMembers;
	}
}
