/*
 * Holds an axis-aligned 3D box and tests whether its screen projection overlaps an integer
 * rectangle. Each test writes the eight corners into shared static scratch arrays and transforms
 * them by the 4x4 matrix in matrix.m. It drops corners that fail the z >= -w plane test, applies
 * the perspective divide to the rest and keeps their minimum and maximum screen coordinates. The
 * four public tests share this code step for step and give the same answer.
 */
package unnamed;

public class BoundingBox {

	/**
	 * Box extents; the corners are every min/max combination of these six values.
	 */
	public float minX, minY, minZ;
	public float maxX, maxY, maxZ;
	/**
	 * Scratch corner arrays shared by every instance and every call; each call rewrites all eight
	 * entries before reading them, so calls from different threads must not overlap.
	 */
	static final float[] xs = new float[8];
	static final float[] ys = new float[8];
	static final float[] zs = new float[8];

	// Projects the eight box corners through the matrix and tests whether their screen bounds overlap the given rectangle.
	public boolean overlapsProjectedBox(int x, int y, int width, int height, Color2 matrix, float originX, float originY, float z, float w) {
		boolean found = false;
		float minProjX = Float.MAX_VALUE;
		float maxProjX = -Float.MAX_VALUE;
		float minProjY = Float.MAX_VALUE;
		float maxProjY = -Float.MAX_VALUE;

		// Corner i takes maxX when bit 0 of i is set, maxY for bit 1 and maxZ for bit 2, covering
		// all eight combinations.
		xs[0] = minX;
		ys[0] = minY;
		zs[0] = minZ;

		xs[1] = maxX;
		ys[1] = minY;
		zs[1] = minZ;

		xs[2] = minX;
		ys[2] = maxY;
		zs[2] = minZ;

		xs[3] = maxX;
		ys[3] = maxY;
		zs[3] = minZ;

		xs[4] = minX;
		ys[4] = minY;
		zs[4] = maxZ;

		xs[5] = maxX;
		ys[5] = minY;
		zs[5] = maxZ;

		xs[6] = minX;
		ys[6] = maxY;
		zs[6] = maxZ;

		xs[7] = maxX;
		ys[7] = maxY;
		zs[7] = maxZ;
		for (int i = 0; i < 8; i++) {
			float px = xs[i];
			float py = ys[i];
			float pz = zs[i];
			// matrix.m is read column-major: m[2], m[6], m[10], m[14] give the corner's clip z,
			// and m[3], m[7], m[11], m[15] give its clip w.
			float wProj = matrix.m[2] * px + matrix.m[6] * py + matrix.m[10] * pz + matrix.m[14];
			float w2 = matrix.m[3] * px + matrix.m[7] * py + matrix.m[11] * pz + matrix.m[15];
			// Only corners that are not behind the near plane contribute.
			if (wProj >= -w2) {
				float xProj = matrix.m[0] * px + matrix.m[4] * py + matrix.m[8] * pz + matrix.m[12];
				float yProj = matrix.m[1] * px + matrix.m[5] * py + matrix.m[9] * pz + matrix.m[13];
				// Divides by w2, then the z and w arguments scale the result and originX and
				// originY offset it. Edges that cross the plane are not clipped, so the bounds
				// come from the kept corners alone.
				float screenX = originX + (z * xProj) / w2;
				float screenY = originY + (w * yProj) / w2;
				if (screenX < minProjX) {
					minProjX = screenX;
				}
				if (screenX > maxProjX) {
					maxProjX = screenX;
				}
				if (screenY < minProjY) {
					minProjY = screenY;
				}
				if (screenY > maxProjY) {
					maxProjY = screenY;
				}
				found = true;
			}
		}
		// The comparisons are strict, so a rectangle that only touches the projected bounds does
		// not count: with x = 0, width = 100 and minProjX = 100, the test 0 + 100 > 100 fails. If
		// no corner passed the plane test, the result is false.
		if (found && x + width > minProjX && x < maxProjX && y + height > minProjY && y < maxProjY) {
			return true;
		}
		return false;
	}

	/**
	 * Same corner setup, projection and overlap test as overlapsProjectedBox.
	 */
	public boolean overlapsProjectedRect(int x, int y, int width, int height, Color2 matrix, float originX, float originY, float z, float w) {
		boolean found = false;
		float minProjX = Float.MAX_VALUE;
		float maxProjX = -Float.MAX_VALUE;
		float minProjY = Float.MAX_VALUE;
		float maxProjY = -Float.MAX_VALUE;

		xs[0] = minX;
		ys[0] = minY;
		zs[0] = minZ;

		xs[1] = maxX;
		ys[1] = minY;
		zs[1] = minZ;

		xs[2] = minX;
		ys[2] = maxY;
		zs[2] = minZ;

		xs[3] = maxX;
		ys[3] = maxY;
		zs[3] = minZ;

		xs[4] = minX;
		ys[4] = minY;
		zs[4] = maxZ;

		xs[5] = maxX;
		ys[5] = minY;
		zs[5] = maxZ;

		xs[6] = minX;
		ys[6] = maxY;
		zs[6] = maxZ;

		xs[7] = maxX;
		ys[7] = maxY;
		zs[7] = maxZ;
		for (int i = 0; i < 8; i++) {
			float px = xs[i];
			float py = ys[i];
			float pz = zs[i];
			float wProj = matrix.m[2] * px + matrix.m[6] * py + matrix.m[10] * pz + matrix.m[14];
			float w2 = matrix.m[3] * px + matrix.m[7] * py + matrix.m[11] * pz + matrix.m[15];
			if (wProj >= -w2) {
				float xProj = matrix.m[0] * px + matrix.m[4] * py + matrix.m[8] * pz + matrix.m[12];
				float yProj = matrix.m[1] * px + matrix.m[5] * py + matrix.m[9] * pz + matrix.m[13];
				float screenX = originX + (z * xProj) / w2;
				float screenY = originY + (w * yProj) / w2;
				if (screenX < minProjX) {
					minProjX = screenX;
				}
				if (screenX > maxProjX) {
					maxProjX = screenX;
				}
				if (screenY < minProjY) {
					minProjY = screenY;
				}
				if (screenY > maxProjY) {
					maxProjY = screenY;
				}
				found = true;
			}
		}
		if (found && x + width > minProjX && x < maxProjX && y + height > minProjY && y < maxProjY) {
			return true;
		}
		return false;
	}

	/**
	 * Same corner setup, projection and overlap test as overlapsProjectedBox.
	 */
	public boolean overlapsProjectedArea(int x, int y, int width, int height, Color2 matrix, float originX, float originY, float z, float w) {
		boolean found = false;
		float minProjX = Float.MAX_VALUE;
		float maxProjX = -Float.MAX_VALUE;
		float minProjY = Float.MAX_VALUE;
		float maxProjY = -Float.MAX_VALUE;

		xs[0] = minX;
		ys[0] = minY;
		zs[0] = minZ;

		xs[1] = maxX;
		ys[1] = minY;
		zs[1] = minZ;

		xs[2] = minX;
		ys[2] = maxY;
		zs[2] = minZ;

		xs[3] = maxX;
		ys[3] = maxY;
		zs[3] = minZ;

		xs[4] = minX;
		ys[4] = minY;
		zs[4] = maxZ;

		xs[5] = maxX;
		ys[5] = minY;
		zs[5] = maxZ;

		xs[6] = minX;
		ys[6] = maxY;
		zs[6] = maxZ;

		xs[7] = maxX;
		ys[7] = maxY;
		zs[7] = maxZ;
		for (int i = 0; i < 8; i++) {
			float px = xs[i];
			float py = ys[i];
			float pz = zs[i];
			float wProj = matrix.m[2] * px + matrix.m[6] * py + matrix.m[10] * pz + matrix.m[14];
			float w2 = matrix.m[3] * px + matrix.m[7] * py + matrix.m[11] * pz + matrix.m[15];
			if (wProj >= -w2) {
				float xProj = matrix.m[0] * px + matrix.m[4] * py + matrix.m[8] * pz + matrix.m[12];
				float yProj = matrix.m[1] * px + matrix.m[5] * py + matrix.m[9] * pz + matrix.m[13];
				float screenX = originX + (z * xProj) / w2;
				float screenY = originY + (w * yProj) / w2;
				if (screenX < minProjX) {
					minProjX = screenX;
				}
				if (screenX > maxProjX) {
					maxProjX = screenX;
				}
				if (screenY < minProjY) {
					minProjY = screenY;
				}
				if (screenY > maxProjY) {
					maxProjY = screenY;
				}
				found = true;
			}
		}
		if (found && x + width > minProjX && x < maxProjX && y + height > minProjY && y < maxProjY) {
			return true;
		}
		return false;
	}

	/**
	 * Same test as overlapsProjectedBox, returning the combined condition directly.
	 */
	public boolean overlapsProjectedSpan(int x, int y, int width, int height, Color2 matrix, float originX, float originY, float z, float w) {
		boolean found = false;
		float minProjX = Float.MAX_VALUE;
		float maxProjX = -Float.MAX_VALUE;
		float minProjY = Float.MAX_VALUE;
		float maxProjY = -Float.MAX_VALUE;

		xs[0] = minX;
		ys[0] = minY;
		zs[0] = minZ;

		xs[1] = maxX;
		ys[1] = minY;
		zs[1] = minZ;

		xs[2] = minX;
		ys[2] = maxY;
		zs[2] = minZ;

		xs[3] = maxX;
		ys[3] = maxY;
		zs[3] = minZ;

		xs[4] = minX;
		ys[4] = minY;
		zs[4] = maxZ;

		xs[5] = maxX;
		ys[5] = minY;
		zs[5] = maxZ;

		xs[6] = minX;
		ys[6] = maxY;
		zs[6] = maxZ;

		xs[7] = maxX;
		ys[7] = maxY;
		zs[7] = maxZ;
		for (int i = 0; i < 8; i++) {
			float px = xs[i];
			float py = ys[i];
			float pz = zs[i];
			float wProj = matrix.m[2] * px + matrix.m[6] * py + matrix.m[10] * pz + matrix.m[14];
			float w2 = matrix.m[3] * px + matrix.m[7] * py + matrix.m[11] * pz + matrix.m[15];
			if (wProj >= -w2) {
				float xProj = matrix.m[0] * px + matrix.m[4] * py + matrix.m[8] * pz + matrix.m[12];
				float yProj = matrix.m[1] * px + matrix.m[5] * py + matrix.m[9] * pz + matrix.m[13];
				float screenX = originX + (z * xProj) / w2;
				float screenY = originY + (w * yProj) / w2;
				if (screenX < minProjX) {
					minProjX = screenX;
				}
				if (screenX > maxProjX) {
					maxProjX = screenX;
				}
				if (screenY < minProjY) {
					minProjY = screenY;
				}
				if (screenY > maxProjY) {
					maxProjY = screenY;
				}
				found = true;
			}
		}
		return found && x + width > minProjX && x < maxProjX && y + height > minProjY && y < maxProjY;
	}
}
