package unnamed;

/**
 * Holder of shared caches.
 */
public class CacheRegistry {

	/**
	 * Cursor sprites by file id, filled by LocationDefinition.loadCursor.
	 */
	static HashCache cursors = new HashCache(64);
}
