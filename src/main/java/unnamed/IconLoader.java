package unnamed;

/**
 * Decodes sprite group files into palette sprites (Sprite). A file holds one or more sprites that
 * share a palette and a frame size:
 * <ul>
 * <li>for each sprite, a flags byte (bit 0: stored column by column, bit 1: with alpha), then one
 * palette index per pixel, then, with alpha, one alpha byte per pixel in the same order;</li>
 * <li>the palette: 3 bytes RGB for each entry from 1 up (entry 0 is transparent);</li>
 * <li>the trailer: u16 frame width, u16 frame height, u8 palette size - 1, then u16 x offsets,
 * u16 y offsets, u16 widths and u16 heights (one of each per sprite), and at the very end u16
 * sprite count.</li>
 * </ul>
 */
public class IconLoader {

	/**
	 * Every sprite of a group file.
	 */
	public static Cursor2[] fromBytes(byte[] data) {
		ByteBuffer2 buffer = new ByteBuffer2(data);
		// The sprite count is the last two bytes of the file.
		buffer.position = (data.length - 2) * -681042949;
		int count = buffer.readUnsignedShort(0);
		// The trailer lies before the count, its 8 bytes per sprite and its fixed 5 bytes; 3
		// sprites in a 1000-byte file put it at 1000 - 2 - 24 - 5 = 969.
		int trailer = data.length - 2 - count * 8 - 5;
		buffer.position = trailer * -681042949;
		int sheetWidth = buffer.readUnsignedShort(0);
		int sheetHeight = buffer.readUnsignedShort(0);
		// Stored minus one, so a byte of 255 gives 256 entries, entry 0 included.
		int colours = buffer.readUnsignedByte(0) + 1;
		Sprite[] sprites = new Sprite[count];
		int[] offsetX = new int[count];
		int[] offsetY = new int[count];
		int[] width = new int[count];
		int[] height = new int[count];
		for (int i = 0; i < count; i++)
			offsetX[i] = buffer.readUnsignedShort(0);
		for (int i = 0; i < count; i++)
			offsetY[i] = buffer.readUnsignedShort(0);
		for (int i = 0; i < count; i++)
			width[i] = buffer.readUnsignedShort(0);
		for (int i = 0; i < count; i++)
			height[i] = buffer.readUnsignedShort(0);
		// The palette ends where the trailer begins, with colours - 1 entries of 3 bytes, because
		// entry 0 is not stored.
		buffer.position = (trailer - (colours - 1) * 3) * -681042949;
		int[] palette = new int[colours];
		// Entry 0 stays 0, which is the transparent entry.
		for (int i = 1; i < colours; i++)
			palette[i] = buffer.readMedium(0);
		// Pixel data starts at byte 0, with the sprites one after another in order.
		buffer.position = 0;
		for (int i = 0; i < count; i++) {
			int w = width[i];
			int h = height[i];
			int flags = buffer.readUnsignedByte(0);
			byte[] raw = readPixels(buffer, w, h, (flags & 1) != 0);
			// The alpha bytes follow the same layout as the palette indices, so the same column
			// flag applies to them.
			byte[] mask = (flags & 2) != 0 ? readPixels(buffer, w, h, (flags & 1) != 0) : null;
			Sprite sprite = sprites[i] = new Sprite(palette, raw, mask, w, h);
			sprite.offsetX = offsetX[i];
			sprite.offsetY = offsetY[i];
			sprite.sheetWidth = sheetWidth;
			sprite.sheetHeight = sheetHeight;
			sprite.index = i;
			sprite.flags = flags;
		}
		return sprites;
	}

	/**
	 * One byte per pixel, returned row by row whichever way they are stored.
	 */
	private static byte[] readPixels(ByteBuffer2 buffer, int width, int height, boolean columns) {
		byte[] pixels = new byte[width * height];
		if (columns) {
			// Column-by-column data is transposed here into row order.
			for (int x = 0; x < width; x++)
				for (int y = 0; y < height; y++)
					pixels[y * width + x] = buffer.readByte(0);
		} else {
			buffer.readBytes(pixels, 0, pixels.length, (byte) 0);
		}
		return pixels;
	}

	/**
	 * The sprites of a file, or null while it is not in memory.
	 */
	public static Cursor2[] loadSprites(Archive2 archive, int group, int file) {
		byte[] data = archive.getFile(group, file, 0);
		return data == null ? null : fromBytes(data);
	}

	/**
	 * The sprites of a file by a single id (see Archive2.getFile(int, int)), or null while it is not
	 * in memory.
	 */
	public static Cursor2[] loadSprites(Archive2 archive, int id) {
		byte[] data = archive.getFile(id, 0);
		return data == null ? null : fromBytes(data);
	}

	/**
	 * The glyph sprites of a font, by the font's id.
	 */
	public static Cursor2[] loadIcons(Archive2 archive, int id) {
		return loadSprites(archive, id);
	}

	/**
	 * The first sprite of a file, or null while it is not in memory.
	 */
	public static Cursor2 load(Archive2 archive, int group, int file) {
		Cursor2[] sprites = loadSprites(archive, group, file);
		// Only the first sprite is returned, and a file with a count of 0 throws here.
		return sprites == null ? null : sprites[0];
	}

	/**
	 * The first sprite of a file by a single id, or null while it is not in memory.
	 */
	public static Cursor2 load(Archive2 archive, int id) {
		Cursor2[] sprites = loadSprites(archive, id);
		return sprites == null ? null : sprites[0];
	}

	public static Cursor2 loadSprite(Archive2 archive, int id) {
		return load(archive, id);
	}

	public static Cursor2 c(Archive2 archive, int id) {
		return load(archive, id);
	}
}
