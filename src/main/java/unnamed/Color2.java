package unnamed;

/**
 * A 4x4 matrix stored column by column in m; the toolkit's projection from view space to clip
 * space, where x and y over w run from -1 to 1 across the viewport.
 */
public class Color2 {

	final float[] m = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };

	/**
	 * Becomes the perspective that shows the view-space point (x, y, z) at pixel
	 * (centreX + scaleX * x / z, centreY + scaleY * y / z) of a width x height viewport, with depth
	 * running from near to far.
	 */
	void setPerspective(float centreX, float centreY, float scaleX, float scaleY, float near, float far, float width, float height) {
		java.util.Arrays.fill(m, 0.0F);
		m[0] = 2.0F * scaleX / width;
		m[5] = 2.0F * scaleY / height;
		// With width 800 and centreX 400, a point at x = 0 lands at 0, the middle of the viewport.
		m[8] = 2.0F * centreX / width - 1.0F;
		m[9] = 2.0F * centreY / height - 1.0F;
		// After the divide by w = z, z = near maps to -1 and z = far maps to 1.
		m[10] = (far + near) / (far - near);
		m[11] = 1.0F;
		m[14] = -2.0F * far * near / (far - near);
	}

	/** Becomes a times b: b applies first. */
	void multiply(Color2 a, Color2 b) {
		// Summing into a scratch array lets a or b be this same matrix.
		float[] out = new float[16];
		for (int column = 0; column < 4; column++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0.0F;
				for (int k = 0; k < 4; k++)
					sum += a.m[k * 4 + row] * b.m[column * 4 + k];
				out[column * 4 + row] = sum;
			}
		}
		System.arraycopy(out, 0, m, 0, 16);
	}

	/** Becomes a copy of other. */
	void set(Color2 other) {
		System.arraycopy(other.m, 0, m, 0, 16);
	}

	/** Becomes the scale matrix with x, y, z and w on the diagonal. */
	void setAll(float x, float y, float z, float w) {
		java.util.Arrays.fill(m, 0.0F);
		m[0] = x;
		m[5] = y;
		m[10] = z;
		m[15] = w;
	}
}
