package unnamed;

/**
 * Key of the cursor sprites that DefinitionStore2 keeps in its LruCache: the camera, the model and
 * how it was drawn. The int fields are stored encoded as DefinitionStore2 writes them; hashing and
 * comparing the encoded values gives the same answers as the decoded ones.
 */
public class CacheKey {

	int cameraId;

	int modelId;

	int level;

	int xOffset;

	int yOffset;

	int flags;

	boolean hasTracker;

	/**
	 * The hash that LruCache files the key under.
	 */
	long getSize() {
		// In a long the fold cannot overflow: six ints folded by 31 and then doubled stay below
		// 2^57.
		long hash = cameraId;
		hash = hash * 31 + modelId;
		hash = hash * 31 + level;
		hash = hash * 31 + xOffset;
		hash = hash * 31 + yOffset;
		hash = hash * 31 + flags;
		// hasTracker takes the low bit, so keys that differ only in it get different hashes.
		return hash * 2 + (hasTracker ? 1 : 0);
	}

	/**
	 * True when other names the same sprite.
	 */
	boolean isBefore(CacheKey other) {
		// Compares exactly the fields getSize hashes, so keys that compare equal also hash equal.
		return cameraId == other.cameraId && modelId == other.modelId && level == other.level && xOffset == other.xOffset
				&& yOffset == other.yOffset && flags == other.flags && hasTracker == other.hasTracker;
	}
}
