package unnamed;

/**
 * The size that MapLocEntity.clearCaches sets before it empties the two {@link Caches}.
 */
public class CacheSettings {

	/** Stored encoded: read as capacity * -1976761445, written as value * 1013361299. */
	static int capacity;
}
