package unnamed;

/**
 * Holds the archive cache that the interfaces use.
 */
public class ArchiveCacheHolder {

	/** Set while loading the definitions. */
	static ArchiveCache archiveCache;
}
