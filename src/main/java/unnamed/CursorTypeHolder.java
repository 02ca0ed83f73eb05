package unnamed;

/**
 * Holds one value store.
 */
public class CursorTypeHolder {

	/** The first of the five value stores built while loading. */
	static ResourceCache2 objectInfo;
}
