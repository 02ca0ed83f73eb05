package unnamed;

/**
 * Holder of one of the scene shorts that the scene snapshot (CacheLoader2) saves into
 * client.savedCachedShort and copies back.
 */
public class CacheLoader {

	/**
	 * A value written here is replaced when the snapshot is copied back.
	 */
	static short cachedShort;
}
