package unnamed;

/**
 * The eviction modes ({@link CacheKey2}) that ObjectCache users pick by name.
 */
public class CacheMode {

	/** Evicts the entry used longest ago (mode 1, ordered by the time of the last use). */
	static final CacheKey2 DEFAULT = new CacheKey2(1);
}
