package unnamed;

/**
 * LruCache entry that holds its value strongly; LruCache demotes it to a SoftCacheEntry once it has
 * stayed unused for too long.
 */
public class HardCacheEntry extends LruCacheEntry {

	Object value;

	HardCacheEntry(CacheKey cacheKey, Object value, int size) {
		super(cacheKey, size);
		this.value = value;
	}

	@Override
	Object get() {
		return value;
	}

	@Override
	boolean isSoft() {
		// Returning false marks an entry that pins its value until LruCache demotes it.
		return false;
	}
}
