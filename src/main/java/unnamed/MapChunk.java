package unnamed;

/**
 * One 64 by 64 tile block of the shown world-map area, drawn into pixels at the loaded zoom. The
 * area's group in the world map archive holds one file per block, in rows from the area's south
 * edge: per tile, from the block's south-west corner row by row, the ground colour (2 bytes HSL)
 * and an overlay byte, 0 for none, else 1 + (shape << 2 | rotation) followed by the overlay colour.
 * Colours are drawn through the map's palette (GameState.render).
 */
public class MapChunk extends Node {

	/** The block's place, in blocks from baseX/baseY, and its index in the area's group. */
	int blockX;
	int blockY;
	int index;

	MapChunk(int blockX, int blockY, int index) {
		this.blockX = blockX;
		this.blockY = blockY;
		this.index = index;
	}

	/**
	 * Draws the block's file, each tile step pixels square, into a sprite of the camera; overlays
	 * are cut by the shape masks, and left out when masks is null.
	 */
	Cursor draw(Camera camera, byte[] data, int step, byte[][][] masks, int[] palette) {
		int side = 64 * step;
		// At step 4 a block is 256 pixels square, which is 65536 ints.
		int[] pixels = new int[side * side];
		ByteBuffer2 buffer = new ByteBuffer2(data);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				// Every tile has a ground colour, but an overlay colour only when the overlay byte
				// is non-zero, so a tile takes 3 or 5 bytes.
				int ground = palette[buffer.readUnsignedShort(0)];
				int overlay = buffer.readUnsignedByte(0);
				int overlayColour = overlay == 0 ? 0 : palette[buffer.readUnsignedShort(0)];
				// (overlay - 1) >> 2 & 7 is the shape and & 3 the rotation; for example, overlay
				// 14 gives 13, which is shape 3 and rotation 1.
				byte[] mask = overlay == 0 || masks == null ? null : masks[(overlay - 1) >> 2 & 7][(overlay - 1) & 3];
				// Rows start from the south edge, so data row y lands 63 - y tiles down from the
				// sprite's top row.
				int start = (63 - y) * step * side + x * step;
				for (int row = 0; row < step; row++) {
					for (int col = 0; col < step; col++) {
						// A mask holds step * step entries, one per pixel of the tile; a non-zero
						// entry shows the overlay.
						pixels[start + row * side + col] = mask != null && mask[row * step + col] != 0
								? overlayColour : ground;
					}
				}
			}
		}
		return camera.createSprite(pixels, 0, side, side, side, false);
	}
}
