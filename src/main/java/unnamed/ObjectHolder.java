package unnamed;

/**
 * Holds one value store.
 */
public class ObjectHolder {

	/** The third of the five value stores built while loading. */
	static ResourceCache2 objectInfo;
}
