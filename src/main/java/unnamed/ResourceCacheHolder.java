package unnamed;

/**
 * Holds the frame-index source that the sequence store (ArchiveCache.sharedRenderer) is built with.
 */
public class ResourceCacheHolder {

	/** Set while loading the definitions. */
	static IndexSource resourceCache;
}
