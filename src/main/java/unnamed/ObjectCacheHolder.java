package unnamed;

/**
 * Holds the object cache.
 */
public class ObjectCacheHolder {

	/** Built once the archives are final. */
	static ObjectCache objectCache;
}
