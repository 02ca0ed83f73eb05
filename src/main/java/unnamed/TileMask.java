package unnamed;

/**
 * One flag per plane and tile of the World, set where the tile is hidden from the camera. Scene
 * objects and entities ask it whether they can be skipped when drawing.
 */
public class TileMask {
	/** Indexed [plane][x][z]. */
	public final boolean[][][] cells;

	TileMask(int planes, int sizeX, int sizeZ) {
		this.cells = new boolean[planes][sizeX][sizeZ];
	}

	boolean contains(int plane, int x, int z) {
		return cells[plane][x][z];
	}

	/**
	 * Gives the same answer as contains. plane, x and z must be in range, or the array access
	 * throws.
	 */
	boolean test(int plane, int x, int z) {
		return contains(plane, x, z);
	}

	/**
	 * Whether every tile of the size by size square whose low corner is x, z is flagged; tiles
	 * outside the map do not count.
	 */
	boolean testHint(int plane, int x, int z, int size) {
		boolean[][] tiles = cells[plane];
		// Only the high edges are clipped. A negative x or z still throws, and a square lying
		// wholly past the map, or a size of 0, returns true.
		for (int tx = x; tx < Math.min(x + size, tiles.length); tx++) {
			for (int tz = z; tz < Math.min(z + size, tiles[tx].length); tz++) {
				if (!tiles[tx][tz])
					return false;
			}
		}
		return true;
	}
}
