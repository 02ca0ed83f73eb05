package unnamed;

/**
 * Holds the query cache over archive 32 (TileEntry.archive); a loading stage makes it once.
 */
public class SpriteSource {

	/** Null until the createQueryCache stage has run. */
	static QueryCache queryCache;
}
