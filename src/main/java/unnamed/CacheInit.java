package unnamed;

/**
 * Holds archive 30 (ArchiveCache.sharedStore) for its readers once the definition stage has
 * opened the definition stores.
 */
public class CacheInit {

	/** Null until the createDefinitions stage has run. */
	static Archive2 archive;

	/** Keeps archive as the one its readers use. */
	static void init(Archive2 archive, int dummy) {
		// A later call replaces the archive for every reader.
		CacheInit.archive = archive;
	}
}
