package unnamed;

/**
 * Holds the state of the pending name request of the login stage; null reads as ResourceIndex.NONE.
 */
public class ResourceIndexHolder {

	/**
	 * Null, the initial value, reads as NONE, so every reader must treat it so.
	 */
	static ResourceIndex resourceIndex;
}
