package unnamed;

/**
 * A palette sprite as IconLoader decodes it from a sprite group and as the software font builds
 * its glyph masks from: one palette index per pixel, row by row, an optional alpha per pixel, and
 * where the trimmed image lies in the full frame (sheet) of its group. The toolkits turn it into a
 * drawable sprite through getPixels.
 */
public class Sprite extends Cursor2 {

	/**
	 * The colours of the group, 0xRRGGBB; entry 0 stands for transparent.
	 */
	public int[] palette;

	/**
	 * The palette index of each pixel, row by row; 0 is transparent.
	 */
	public byte[] raw;

	/**
	 * The alpha of each pixel, or null when every non-zero index is opaque.
	 */
	public byte[] mask;

	public int width;

	public int height;

	public int offsetX;

	public int offsetY;

	/**
	 * The size of the full frame that the offsets place the image in.
	 */
	public int sheetWidth;

	public int sheetHeight;

	/**
	 * The number of this sprite in its group.
	 */
	public int index;

	/**
	 * The storage flags of the group file: bit 0 column by column, bit 1 with alpha.
	 */
	public int flags;

	/**
	 * Set by the edits (flips, turns, colour changes, pixel writes); cleared by begin and commit.
	 */
	public boolean modified;

	public boolean locked;

	Sprite(int[] palette, byte[] raw, byte[] mask, int width, int height) {
		this.palette = palette;
		this.raw = raw;
		this.mask = mask;
		this.width = width;
		this.height = height;
		this.sheetWidth = width;
		this.sheetHeight = height;
	}

	/**
	 * ARGB pixels: index 0 is 0; other pixels take their mask alpha when alpha is asked for and
	 * the sprite has a mask, otherwise they are opaque.
	 */
	@Override
	public int[] getPixels(boolean alpha) {
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			// & 255 because palette indices run 0..255 but Java bytes are signed.
			int colour = raw[i] & 255;
			if (colour != 0) {
				int a = alpha && mask != null ? mask[i] & 255 : 255;
				// Palette colours carry no alpha, so a goes into the top byte. Index 0 stays 0,
				// which is fully transparent.
				pixels[i] = a << 24 | palette[colour];
			}
		}
		return pixels;
	}

	/**
	 * getPixels placed in the full frame at the sprite's offsets.
	 */
	@Override
	public int[] getPixelsCopy(boolean alpha) {
		int[] pixels = getPixels(alpha);
		int[] sheet = new int[sheetWidth * sheetHeight];
		for (int y = 0; y < height; y++)
			System.arraycopy(pixels, y * width, sheet, (y + offsetY) * sheetWidth + offsetX, width);
		return sheet;
	}

	/**
	 * The palette indices, or with includeOffset those placed in the full frame at the offsets.
	 */
	@Override
	public int[] getIndices(boolean includeOffset) {
		int stride = includeOffset ? sheetWidth : width;
		int[] indices = new int[includeOffset ? sheetWidth * sheetHeight : width * height];
		int start = includeOffset ? offsetY * sheetWidth + offsetX : 0;
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				indices[start + y * stride + x] = raw[y * width + x] & 255;
		return indices;
	}

	@Override
	public void flipHorizontal() {
		for (int y = 0; y < height; y++)
			for (int left = y * width, right = left + width - 1; left < right; left++, right--) {
				swapPixels(left, right);
			}
		// The place in the frame is mirrored too. Example: frame 10, width 4, offset 1 gives
		// offset 5.
		offsetX = sheetWidth - width - offsetX;
		modified = true;
	}

	@Override
	public void flipVertical() {
		for (int top = 0, bottom = height - 1; top < bottom; top++, bottom--)
			for (int x = 0; x < width; x++)
				swapPixels(top * width + x, bottom * width + x);
		// As in flipHorizontal: the bottom gap becomes the top gap.
		offsetY = sheetHeight - height - offsetY;
		modified = true;
	}

	/**
	 * Turns the image a quarter turn clockwise, with its place in the frame.
	 */
	@Override
	public void rotate() {
		byte[] turned = new byte[raw.length];
		byte[] turnedMask = mask == null ? null : new byte[mask.length];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				// Pixel (x, y) moves to row x, column height - 1 - y of the turned image, which is
				// height wide. Example: with height 2, pixel (0, 0) goes to index 1.
				int to = x * height + height - 1 - y;
				turned[to] = raw[y * width + x];
				if (mask != null)
					turnedMask[to] = mask[y * width + x];
			}
		// Turning clockwise makes the old bottom gap the new left gap and the old left gap the new
		// top gap. It is read before offsetY is overwritten.
		int left = sheetHeight - height - offsetY;
		offsetY = offsetX;
		offsetX = left;
		int w = width;
		width = height;
		height = w;
		w = sheetWidth;
		sheetWidth = sheetHeight;
		sheetHeight = w;
		raw = turned;
		mask = turnedMask;
		modified = true;
	}

	/**
	 * Mirrors the image on its diagonal: rows become columns, as for data stored column by column.
	 */
	@Override
	public void swap() {
		byte[] turned = new byte[raw.length];
		byte[] turnedMask = mask == null ? null : new byte[mask.length];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				// Pixel (x, y) moves to row x, column y, so both offsets and both frame sizes swap
				// as well.
				turned[x * height + y] = raw[y * width + x];
				if (mask != null)
					turnedMask[x * height + y] = mask[y * width + x];
			}
		int w = width;
		width = height;
		height = w;
		w = offsetX;
		offsetX = offsetY;
		offsetY = w;
		w = sheetWidth;
		sheetWidth = sheetHeight;
		sheetHeight = w;
		raw = turned;
		mask = turnedMask;
		modified = true;
	}

	/**
	 * Turns the image half round: the pixel order reversed.
	 */
	@Override
	public void rewind() {
		// The two flips together reverse the pixel order and mirror both offsets.
		flipHorizontal();
		flipVertical();
	}

	private void swapPixels(int a, int b) {
		byte colour = raw[a];
		raw[a] = raw[b];
		raw[b] = colour;
		if (mask != null) {
			byte alpha = mask[a];
			mask[a] = mask[b];
			mask[b] = alpha;
		}
	}

	/**
	 * Adds the amounts to every colour's channels, each kept within 0 to 255.
	 */
	@Override
	public void adjustColors(int red, int green, int blue) {
		// Starts at 1 so entry 0 keeps its transparent slot.
		for (int i = 1; i < palette.length; i++) {
			// Each channel is clamped on its own. Example: 250 + 10 gives 255, and 5 - 10 gives 0.
			int r = Math.max(0, Math.min(255, (palette[i] >> 16 & 255) + red));
			int g = Math.max(0, Math.min(255, (palette[i] >> 8 & 255) + green));
			int b = Math.max(0, Math.min(255, (palette[i] & 255) + blue));
			palette[i] = r << 16 | g << 8 | b;
		}
		modified = true;
	}

	@Override
	public void setShift(int shift) {
		adjustColors(shift, shift, shift);
	}

	/**
	 * Gives every colour of the palette the one colour given.
	 */
	@Override
	public void setColour(int premulR, int premulG, int premulB) {
		// Each channel is expected to lie in 0..255, since no masking is done. Entry 0 is left as
		// it is.
		for (int i = 1; i < palette.length; i++)
			palette[i] = premulR << 16 | premulG << 8 | premulB;
		modified = true;
	}

	/**
	 * Gives the palette entries lo to hi (inclusive) the colour of entry i.
	 */
	@Override
	public void setRange(int i, int lo, int hi) {
		// lo and hi must lie inside the palette.
		for (int entry = lo; entry <= hi; entry++)
			palette[entry] = palette[i];
		modified = true;
	}

	/**
	 * Cycles the colours of the palette (entry 0 stays transparent) by phase places.
	 */
	@Override
	public void setPhase(int phase) {
		int count = palette.length - 1;
		if (count > 0) {
			// The clone keeps entry 0, and reading from the old palette stops any entry being
			// overwritten before it moves.
			int[] cycled = palette.clone();
			for (int i = 0; i < count; i++)
				cycled[1 + Math.floorMod(i + phase, count)] = palette[1 + i];
			palette = cycled;
		}
		modified = true;
	}

	/**
	 * The even mix of the colours of palette entries a and b.
	 */
	@Override
	public int mixPair(int a, int b) {
		// Clearing each channel's low bit stops one channel's bit shifting into the channel below,
		// and the mix rounds down. Example: 0x0000FF with itself gives 0x0000FE.
		return (palette[a] & 0xfefefe) + (palette[b] & 0xfefefe) >> 1;
	}

	/**
	 * The colours of palette entries a and b added, each channel kept at most 255.
	 */
	@Override
	public int combine(int a, int b) {
		int r = Math.min(255, (palette[a] >> 16 & 255) + (palette[b] >> 16 & 255));
		int g = Math.min(255, (palette[a] >> 8 & 255) + (palette[b] >> 8 & 255));
		return r << 16 | g << 8 | Math.min(255, (palette[a] & 255) + (palette[b] & 255));
	}

	/**
	 * The colour of palette entry index, or fallback past the end of the palette.
	 */
	@Override
	public int lookup(int index, int fallback) {
		// Only an index past the end gets the fallback.
		return index < palette.length ? palette[index] : fallback;
	}

	/**
	 * Sets the palette index of the pixel at x, y.
	 */
	@Override
	public void fillRect(int x, int y, int color) {
		// The cast keeps only the low 8 bits of color.
		raw[y * width + x] = (byte) color;
		modified = true;
	}

	/**
	 * Gives every coloured pixel the one alpha given.
	 */
	@Override
	public void setAlphaValue(int alpha) {
		// A new mask replaces any old one, and transparent pixels get alpha 0.
		mask = new byte[raw.length];
		for (int i = 0; i < raw.length; i++)
			mask[i] = raw[i] == 0 ? 0 : (byte) alpha;
		modified = true;
	}

	/**
	 * The alpha of the most opaque pixel.
	 */
	@Override
	public int getAlpha() {
		int most = 0;
		for (int i = 0; i < raw.length; i++)
			if (raw[i] != 0)
				most = Math.max(most, mask == null ? 255 : mask[i] & 255);
		return most;
	}

	/**
	 * Whether every pixel is coloured and opaque.
	 */
	@Override
	public boolean isFilled() {
		for (int i = 0; i < raw.length; i++)
			if (raw[i] == 0 || mask != null && mask[i] != -1)
				return false;
		return true;
	}

	/**
	 * Whether some pixel is transparent (index 0).
	 */
	@Override
	public boolean isTransparent() {
		for (byte colour : raw)
			if (colour == 0)
				return true;
		return false;
	}

	/**
	 * Whether some pixel is coloured.
	 */
	@Override
	public boolean isVisible() {
		for (byte colour : raw)
			if (colour != 0)
				return true;
		return false;
	}

	@Override
	public boolean isBlended() {
		return mask != null;
	}

	/**
	 * Drops the alpha: every coloured pixel becomes opaque.
	 */
	@Override
	public void resetState() {
		mask = null;
		modified = true;
	}

	/**
	 * Drops a mask in which every coloured pixel is opaque anyway.
	 */
	@Override
	public void flush() {
		if (mask != null) {
			for (int i = 0; i < raw.length; i++)
				if (raw[i] != 0 && mask[i] != -1)
					return;
			mask = null;
		}
	}

	/**
	 * Makes every pixel transparent.
	 */
	@Override
	public void clear() {
		java.util.Arrays.fill(raw, (byte) 0);
		mask = null;
		modified = true;
	}

	/**
	 * Makes every pixel transparent and empties the palette.
	 */
	@Override
	public void clearAll() {
		clear();
		// The single entry keeps slot 0 for transparency, so getLimit returns 0.
		palette = new int[1];
	}

	/**
	 * Forgets the place in the frame: the frame becomes the image.
	 */
	@Override
	public void reset() {
		offsetX = 0;
		offsetY = 0;
		sheetWidth = width;
		sheetHeight = height;
	}

	/**
	 * Places the image at left, top in a frame w wide.
	 */
	@Override
	public void setBounds(int left, int top, int w) {
		offsetX = left;
		offsetY = top;
		// sheetHeight is left as it is.
		sheetWidth = w;
	}

	/**
	 * The position of the first coloured pixel, or -1 when none is.
	 */
	@Override
	public int getStart() {
		for (int i = 0; i < raw.length; i++)
			if (raw[i] != 0)
				return i;
		return -1;
	}

	/**
	 * Resizes the pixel store to size pixels.
	 */
	@Override
	public void setSize(int size) {
		// Growing pads with index 0, which is transparent. width and height are not changed.
		raw = java.util.Arrays.copyOf(raw, size);
		if (mask != null)
			mask = java.util.Arrays.copyOf(mask, size);
	}

	/**
	 * Resizes the palette to depth colours.
	 */
	@Override
	public void setDepth(int depth) {
		// Growing adds entries of colour 0.
		palette = java.util.Arrays.copyOf(palette, depth);
	}

	@Override
	public int getX() {
		return offsetX;
	}

	@Override
	public int getY() {
		return offsetY;
	}

	@Override
	public void setX(int x) {
		offsetX = x;
	}

	@Override
	public int getClipX() {
		return offsetX;
	}

	@Override
	public void setClipX(int x) {
		offsetX = x;
	}

	@Override
	public void setClipY(int y) {
		offsetY = y;
	}

	@Override
	public int getClipWidth() {
		return sheetWidth;
	}

	@Override
	public void setClipWidth(int w) {
		sheetWidth = w;
	}

	@Override
	public int getClipHeight() {
		return sheetHeight;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getStride() {
		return width;
	}

	@Override
	public int getSize() {
		return width * height;
	}

	@Override
	public int getTotal() {
		return sheetWidth * sheetHeight;
	}

	/**
	 * The position of the image's first pixel in the frame.
	 */
	@Override
	public int getOffset() {
		return offsetY * sheetWidth + offsetX;
	}

	/**
	 * The frame pixels between the end of one image row and the start of the next.
	 */
	@Override
	public int getStep() {
		return sheetWidth - width;
	}

	@Override
	public int getMaxLength() {
		return Math.max(width, height);
	}

	@Override
	public int getMinLength() {
		return Math.min(width, height);
	}

	@Override
	public int getCapacity() {
		return raw.length;
	}

	@Override
	public int getCount() {
		return palette.length;
	}

	@Override
	public int getDepth() {
		return palette.length;
	}

	/**
	 * The highest palette index.
	 */
	@Override
	public int getLimit() {
		return palette.length - 1;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public int getLayer() {
		return index;
	}

	@Override
	public int getHandle() {
		return index;
	}

	@Override
	public void setFrame(int frame) {
		index = frame;
	}

	@Override
	public int getFlags() {
		return flags;
	}

	@Override
	public int getMode() {
		return flags;
	}

	@Override
	public void setMode(int mode) {
		flags = mode;
	}

	@Override
	public boolean isReady() {
		return raw != null;
	}

	@Override
	public boolean isDirty() {
		return modified;
	}

	@Override
	public void begin() {
		// begin and commit both only clear modified.
		modified = false;
	}

	@Override
	public void commit() {
		modified = false;
	}

	@Override
	public void end() {
		// Drops the mask when every coloured pixel is opaque.
		flush();
	}

	@Override
	public void lock() {
		locked = true;
	}

	@Override
	public void unlock() {
		locked = false;
	}
}
