package unnamed;

/**
 * Holds the record cache.
 */
public class RecordCacheHolder {

	/** Set while loading the definitions. */
	static RecordCache recordCache;
}
