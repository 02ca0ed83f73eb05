package unnamed;

/**
 * A full-width grid of per-cell flag bytes, indexed x + z * width; TileMesh turns a 128x128
 * window of it into its texture (a cell is set when its byte is non-zero).
 */
final class TileFlagGrid {
	final int width;
	final byte[] flags;

	TileFlagGrid(int width, int height) {
		this.width = width;
		// A new array holds zeros, so every cell starts unset.
		this.flags = new byte[width * height];
	}
}
