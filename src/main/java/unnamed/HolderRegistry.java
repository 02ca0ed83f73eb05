package unnamed;

/**
 * Holds the cursor-type store, built with the other config stores while loading.
 */
public class HolderRegistry {

	/** Set while loading the definitions. */
	static CacheHolder cacheHolder;
}
