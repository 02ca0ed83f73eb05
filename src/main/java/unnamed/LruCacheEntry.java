package unnamed;

/**
 * Entry of LruCache: its key object, its size against the cache's budget and a value held either
 * strongly (HardCacheEntry) or through a soft reference (SoftCacheEntry). The Node links file it in
 * the cache's hash table under the key's hash, the LinkNode links keep it in use order, and age
 * counts the ticks since it was last used.
 */
public abstract class LruCacheEntry extends LinkNode {

	CacheKey cacheKey;

	/**
	 * Fixed at construction; the cache's budget counts this number, not the value's real size.
	 */
	int size;

	LruCacheEntry(CacheKey cacheKey, int size) {
		this.cacheKey = cacheKey;
		this.size = size;
	}

	/**
	 * Returns the value, or null once a soft reference has been cleared.
	 */
	abstract Object get();

	/**
	 * True when the value is only softly held, so the garbage collector may take it.
	 */
	abstract boolean isSoft();
}
