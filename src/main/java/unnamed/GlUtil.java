package unnamed;

import java.nio.ByteOrder;

/**
 * Helpers for GL texture uploads: binding, and nearest-neighbour resizing to power-of-two sizes
 * for contexts without GL_ARB_texture_non_power_of_two.
 */
final class GlUtil {

	/** Set when the context takes textures of any size, so no padding to powers of two is needed. */
	static boolean skipResize;

	/**
	 * The GL type that reads an ARGB int as BGRA: plain bytes on little-endian machines,
	 * GL_UNSIGNED_INT_8_8_8_8_REV otherwise.
	 */
	static int pixelType = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN ? 5121 : RenderContext.GL_UNSIGNED_INT_8_8_8_8_REV;

	private GlUtil() {
	}

	/** Binds the texture on its toolkit, so that following GL calls act on it. */
	static void trackTexture(BaseTexture texture) {
		texture.toolkit.bindTexture(texture);
	}

	/**
	 * Scales a width x height image, read from offset with a row stride in pixels (0 meaning width),
	 * to a tightly packed newWidth x newHeight array.
	 */
	static int[] resizeInts(int width, int height, int newWidth, int newHeight, int[] pixels, int offset, int stride, int dummy) {
		if (stride == 0) {
			stride = width;
		}
		// The output is always tightly packed, whatever stride the input has.
		int[] out = new int[newWidth * newHeight];
		for (int y = 0; y < newHeight; y++) {
			// Takes the nearest source row, rounding down: scaling 3 rows to 4 reads rows 0, 0, 1,
			// 2.
			int row = offset + (y * height / newHeight) * stride;
			for (int x = 0; x < newWidth; x++) {
				// The source column is x * width / newWidth, so width * newWidth must stay below
				// 2^31 or the product overflows.
				out[y * newWidth + x] = pixels[row + x * width / newWidth];
			}
		}
		return out;
	}

	/** As resizeInts, for pixels of the given number of byte components. */
	static byte[] resizeBytes(int width, int height, int newWidth, int newHeight, byte[] pixels, int offset, int stride, int components, int dummy) {
		if (stride == 0) {
			stride = width;
		}
		byte[] out = new byte[newWidth * newHeight * components];
		for (int y = 0; y < newHeight; y++) {
			// Stride counts pixels, so the row start is scaled by components; offset itself counts
			// array elements.
			int row = offset + (y * height / newHeight) * stride * components;
			for (int x = 0; x < newWidth; x++) {
				// Copies one whole pixel, all of its components, for each target pixel.
				System.arraycopy(pixels, row + (x * width / newWidth) * components, out, (y * newWidth + x) * components, components);
			}
		}
		return out;
	}

	/** As resizeInts, for pixels of the given number of float components. */
	static float[] resizeFloats(int width, int height, int newWidth, int newHeight, float[] pixels, int offset, int stride, int components, int dummy) {
		if (stride == 0) {
			stride = width;
		}
		float[] out = new float[newWidth * newHeight * components];
		for (int y = 0; y < newHeight; y++) {
			int row = offset + (y * height / newHeight) * stride * components;
			for (int x = 0; x < newWidth; x++) {
				System.arraycopy(pixels, row + (x * width / newWidth) * components, out, (y * newWidth + x) * components, components);
			}
		}
		return out;
	}
}
