package unnamed;

/**
 * Terrain lookups on the loaded map.
 */
public class MapUtil {

	/**
	 * Ground height at fine position (x, y) on plane (512 units per tile), bridges taken into
	 * account; 0 without terrain or off the map.
	 */
	static int getGroundHeight(int x, int y, int plane, int dummy) {
		return ClientActions.checkWalkable(x, y, x >> 9, y >> 9, plane, 0);
	}

	/** getGroundHeight under the names other callers use. */
	static int getTileHeight(int x, int y, int plane, int dummy) {
		return getGroundHeight(x, y, plane, dummy);
	}

	static int getHeightAt(int x, int y, int plane, int dummy) {
		return getGroundHeight(x, y, plane, dummy);
	}

	static int tileHeight(int x, int y, int plane, int dummy) {
		return getGroundHeight(x, y, plane, dummy);
	}

	static int sampleHeight(int x, int y, int plane, int dummy) {
		return getGroundHeight(x, y, plane, dummy);
	}
}
