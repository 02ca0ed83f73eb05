package unnamed;

/**
 * Holds one value store.
 */
public class ObjectInfoHolder {

	/** The fourth of the five value stores built while loading. */
	static ResourceCache2 objectInfo;
}
