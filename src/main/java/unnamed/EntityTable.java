package unnamed;

/**
 * Holds the query cache that the loading stages register once they have made it over archive 32
 * (SpriteSource.queryCache).
 */
public class EntityTable {

	/** Null until the createQueryCache stage has registered one. */
	static QueryCache queryCache;

	/** Makes cache the one registered here. */
	static void register(QueryCache cache, int dummy) {
		// A later call replaces any cache registered earlier.
		queryCache = cache;
	}
}
