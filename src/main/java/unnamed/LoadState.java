package unnamed;

/**
 * Which interfaces are loaded, by interface id (sized with the interface table).
 */
public class LoadState {
	/**
	 * Indexed by interface id, so ids must be below the interface table's size.
	 */
	static boolean[] loadedFlags;
}
