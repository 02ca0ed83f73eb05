package unnamed;

import java.lang.ref.SoftReference;

/**
 * LruCache entry that holds its value through a soft reference, so the value may be collected
 * under memory pressure; LruCache promotes it back to a HardCacheEntry when it is read again.
 */
public class SoftCacheEntry extends LruCacheEntry {

	SoftReference reference;

	SoftCacheEntry(CacheKey cacheKey, Object value, int size) {
		super(cacheKey, size);
		// SoftReference lets the collector clear the value under memory pressure while the entry
		// stays in the cache.
		reference = new SoftReference(value);
	}

	@Override
	Object get() {
		// Returns null once the collector has cleared the value.
		return reference.get();
	}

	@Override
	boolean isSoft() {
		return true;
	}
}
