/*
 * Fills a buffer with two bytes per cell through NoiseGenerator. allocateRgb and allocateAlpha
 * both size pixels, run generate and return the buffer. The three setPixel overrides turn a noise
 * byte into an alpha of 127..254 and write it twice.
 */
package unnamed;

public class ByteLightMap extends NoiseGenerator {

	byte[] pixels;

	@Override
	void setPixelA(int index, byte value) {
		{
			int p = index * 2;
			// Example: value 0x00 gives 127, 0x80 gives 127 + 64 = 191, and 0xFF gives 127 + 127 =
			// 254.
			final int alpha = 127 + ((value & 0xFF) >> 1);
			pixels[p++] = (byte) alpha;
			pixels[p] = (byte) alpha;
		}
	}

	@Override
	void setPixelB(int index, byte value) {
		{
			int p = index * 2;
			final int alpha = 127 + ((value & 0xFF) >> 1);
			pixels[p++] = (byte) alpha;
			pixels[p] = (byte) alpha;
		}
	}

	@Override
	void setPixelC(int index, byte value) {
		{
			int p = index * 2;
			final int alpha = 127 + ((value & 0xFF) >> 1);
			pixels[p++] = (byte) alpha;
			pixels[p] = (byte) alpha;
		}
	}

	byte[] allocateRgb(int width, int height, int depth) {
		pixels = new byte[width * height * depth * 2];
		generate(width, height, depth);
		return pixels;
	}

	ByteLightMap() {
		super(12, 5, 16, 2, 2, 0.45F);
	}

	byte[] allocateAlpha(int width, int height, int depth) {
		pixels = new byte[width * height * depth * 2];
		generate(width, height, depth);
		return pixels;
	}
}
