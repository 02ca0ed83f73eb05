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
		// A tile is 512 fine units, so shifting right by 9 gives the tile: x = 1300 falls in tile
		// 2.
		return ClientActions.checkWalkable(x, y, x >> 9, y >> 9, plane, 0);
	}
}
