package unnamed;

/**
 * Holds the resource cache.
 */
public class ResourceCacheHolder {

	/** Set while loading the definitions. */
	static ResourceCache resourceCache;
}
