package unnamed;

/**
 * Holds the cursor-type store and the ConfigCache of the config archive's model group, built with
 * the other config stores while loading.
 */
public class HolderRegistry {

	/** Set while loading the definitions. */
	static CacheHolder cacheHolder;

	/** Set while loading the definitions. */
	static ConfigCache modelCache;
}
