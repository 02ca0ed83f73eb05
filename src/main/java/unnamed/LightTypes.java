package unnamed;

/**
 * Holder of the cache of decoded light types. The light-type decoder and its readers are not in
 * the code, so nothing fills the cache; the full cache reset (WeakIdentityMap.resetClientState)
 * clears it with the other definition caches.
 */
public class LightTypes {

	/** Decoded light types by id. */
	static HashCache cache = new HashCache(64);
}
