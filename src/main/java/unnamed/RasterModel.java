package unnamed;

import java.util.Arrays;

/**
 * The model of every toolkit: its vertices, and faces drawn as flat-coloured triangles (through
 * the toolkit's drawTriangle) lit by the toolkit's sun and ambient light; a face whose normal
 * (b - a) x (c - a) points away from the sun gets the sun's back intensity. A face alpha of n
 * makes the face n/255 transparent. Textured faces are drawn in their colour.
 */
public class RasterModel extends SceneModel {

	final Camera toolkit;
	int flags;
	int vertexCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	final int faceCount;
	final int[] faceA;
	final int[] faceB;
	final int[] faceC;
	final byte[] faceAlpha;
	/** Face colours as 24-bit RGB before lighting. */
	int[] faceRgb;
	/** Light that every face gets, and the most that the sun adds, in 128ths. */
	final int ambient;
	final int contrast;
	/** Whether the last draw put a face in front of the eye. */
	boolean visible;
	/** Faces that {@link #mergeWith} found between this model and a neighbour; null if none. */
	boolean[] faceHidden;
	/** The vertices of each label, which animation frames move; null when the data had none. */
	final int[][] labelVertices;
	/** The point that rotations and scales of the frame being applied turn about (type 0). */
	int originX;
	int originY;
	int originZ;

	/** Builds the model from the data; brightness and ambient add up to the unlit light. */
	RasterModel(Camera toolkit, ModelData2 data, int flags, int brightness, int ambient, int contrast) {
		this.toolkit = toolkit;
		this.flags = flags;
		this.vertexCount = data.vertexCount;
		// The arrays are copied, so moving this model's vertices leaves the data untouched.
		this.vertexX = Arrays.copyOf(data.vertexX, vertexCount);
		this.vertexY = Arrays.copyOf(data.vertexY, vertexCount);
		this.vertexZ = Arrays.copyOf(data.vertexZ, vertexCount);
		this.faceCount = data.faceCount;
		this.faceA = Arrays.copyOf(data.faceA, faceCount);
		this.faceB = Arrays.copyOf(data.faceB, faceCount);
		this.faceC = Arrays.copyOf(data.faceC, faceCount);
		this.faceAlpha = Arrays.copyOf(data.faceAlpha, faceCount);
		// The palette has to be built before faceRgb is read from it.
		ColourTables.buildHuePalette();
		this.faceRgb = new int[faceCount];
		// Face colours index the hue palette; the mask keeps the index in 0..65535 even when the
		// stored value is negative.
		for (int face = 0; face < faceCount; face++)
			faceRgb[face] = ColourTables.huePalette[data.faceColour[face] & 0xffff];
		// Example: brightness 64 and ambient 32 give 96, which lights a face with 96/128 of the
		// toolkit's ambient intensity.
		this.ambient = brightness + ambient;
		this.contrast = contrast;
		this.labelVertices = data.vertexLabel == null ? null : groupLabels(data.vertexLabel, vertexCount);
	}

	/**
	 * The vertices of each label: labelVertices[label] lists the vertices that carry it; those
	 * without a label (-1) are in none.
	 */
	static int[][] groupLabels(int[] vertexLabel, int vertexCount) {
		// Labels must lie in 0..255; a larger label throws ArrayIndexOutOfBoundsException.
		int[] counts = new int[256];
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			if (vertexLabel[vertex] >= 0)
				counts[vertexLabel[vertex]]++;
		}
		int[][] groups = new int[256][];
		for (int label = 0; label < 256; label++)
			groups[label] = new int[counts[label]];
		// Counting first sizes each array exactly; the second pass fills them in vertex order.
		int[] filled = new int[256];
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int label = vertexLabel[vertex];
			if (label >= 0)
				groups[label][filled[label]++] = vertex;
		}
		return groups;
	}

	/**
	 * Vertex positions are cloned so the copy can be moved on its own. Faces, alpha, labels and a
	 * non-null faceHidden are shared, and colours too when shareColours is set, so a tint on such
	 * a copy changes both models.
	 */
	RasterModel(RasterModel model, int flags, boolean shareColours) {
		this.toolkit = model.toolkit;
		this.flags = flags;
		this.vertexCount = model.vertexCount;
		this.vertexX = model.vertexX.clone();
		this.vertexY = model.vertexY.clone();
		this.vertexZ = model.vertexZ.clone();
		this.faceCount = model.faceCount;
		this.faceA = model.faceA;
		this.faceB = model.faceB;
		this.faceC = model.faceC;
		this.faceAlpha = model.faceAlpha;
		this.faceRgb = shareColours ? model.faceRgb : model.faceRgb.clone();
		this.faceHidden = model.faceHidden;
		this.ambient = model.ambient;
		this.contrast = model.contrast;
		this.labelVertices = model.labelVertices;
	}

	@Override
	SceneModel copy(int dummy, int flags, boolean shareColours) {
		return new RasterModel(this, flags, shareColours);
	}

	@Override
	int getFlags() {
		return flags;
	}

	@Override
	void rotateX(int angle) {
		rotate(vertexY, vertexZ, angle);
	}

	@Override
	void rotateY(int angle) {
		rotate(vertexZ, vertexX, angle);
	}

	@Override
	void rotateZ(int angle) {
		rotate(vertexX, vertexY, angle);
	}

	/** Turns the (a, b) plane by the angle, a towards b. */
	void rotate(int[] a, int[] b, int angle) {
		// 16384 units to a turn: angle 4096 is a quarter turn, taking (a, b) = (1, 0) to (0, 1).
		double theta = angle * Math.PI * 2.0 / 16384.0;
		double sin = Math.sin(theta);
		double cos = Math.cos(theta);
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int oldA = a[vertex];
			int oldB = b[vertex];
			a[vertex] = (int) Math.round(oldA * cos - oldB * sin);
			b[vertex] = (int) Math.round(oldA * sin + oldB * cos);
		}
	}

	@Override
	void translate(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] += x;
			vertexY[vertex] += y;
			vertexZ[vertex] += z;
		}
	}

	/** The least (sign 1) or greatest (sign -1) value, 0 for a model without vertices. */
	int extreme(int[] values, int sign) {
		// Starting from the first vertex rather than 0 gives the true extreme when every value has
		// the same sign; multiplying by sign lets one loop find both.
		int best = vertexCount == 0 ? 0 : values[0];
		for (int vertex = 1; vertex < vertexCount; vertex++) {
			if (values[vertex] * sign < best * sign)
				best = values[vertex];
		}
		return best;
	}

	@Override
	int getMinX() {
		return extreme(vertexX, 1);
	}

	@Override
	int getMaxX() {
		return extreme(vertexX, -1);
	}

	@Override
	int getMinY() {
		return extreme(vertexY, 1);
	}

	@Override
	int getMaxY() {
		return extreme(vertexY, -1);
	}

	@Override
	int getMinZ() {
		return extreme(vertexZ, 1);
	}

	@Override
	int getMaxZ() {
		return extreme(vertexZ, -1);
	}

	@Override
	int getRadius() {
		// Measured in the x-z plane from the model's origin; y is ignored.
		double radius = 0.0;
		for (int vertex = 0; vertex < vertexCount; vertex++)
			radius = Math.max(radius, Math.sqrt((double) vertexX[vertex] * vertexX[vertex] + (double) vertexZ[vertex] * vertexZ[vertex]));
		// Rounded up so the radius never falls short of the farthest vertex.
		return (int) Math.ceil(radius);
	}

	/**
	 * Projects the vertices placed by transform: screen x and y and the depth w of each, and
	 * their world coordinates when world is given.
	 */
	void project(Bounds2 transform, float[] screenX, float[] screenY, float[] depth, float[] world) {
		Bounds2 modelView = new Bounds2();
		modelView.combine(transform, toolkit.view);
		float[] p = toolkit.projection.m;
		float[] point = new float[3];
		int[] area = toolkit.getViewArea();
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			if (world != null) {
				transform.apply(vertexX[vertex], vertexY[vertex], vertexZ[vertex], point);
				System.arraycopy(point, 0, world, vertex * 3, 3);
			}
			modelView.apply(vertexX[vertex], vertexY[vertex], vertexZ[vertex], point);
			// Entries 3, 7, 11 and 15 are the w row of the matrix as laid out here; w is kept as
			// depth for the test against the eye.
			float w = p[3] * point[0] + p[7] * point[1] + p[11] * point[2] + p[15];
			depth[vertex] = w;
			// Normalised x from -1 to 1 maps onto area[0] to area[0] + area[2]: -1 gives the left
			// edge and 0 the centre.
			screenX[vertex] = area[0] + ((p[0] * point[0] + p[4] * point[1] + p[8] * point[2] + p[12]) / w + 1.0F) * area[2] / 2.0F;
			screenY[vertex] = area[1] + ((p[1] * point[0] + p[5] * point[1] + p[9] * point[2] + p[13]) / w + 1.0F) * area[3] / 2.0F;
		}
	}

	@Override
	void draw(Bounds2 transform, Color2 pick, int dummy) {
		if (pick != null)
			toolkit.toClip(transform, pick);
		// Lighting needs world coordinates, so draw asks for them and hitTest passes null.
		float[] world = new float[vertexCount * 3];
		float[] screenX = new float[vertexCount];
		float[] screenY = new float[vertexCount];
		float[] depth = new float[vertexCount];
		project(transform, screenX, screenY, depth, world);
		for (int face = 0; face < faceCount; face++) {
			int a = faceA[face];
			int b = faceB[face];
			int c = faceC[face];
			// Faces reaching behind the eye are left out rather than clipped.
			if (depth[a] <= 0.0F || depth[b] <= 0.0F || depth[c] <= 0.0F || faceHidden != null && faceHidden[face])
				continue;
			// Set by any face drawn; only reset() clears it.
			visible = true;
			int transparency = faceAlpha[face] & 0xff;
			// Shift binds weaker than minus, so this is (255 - transparency) << 24: face alpha 0
			// gives alpha 255, fully opaque.
			int argb = 255 - transparency << 24 | light(faceRgb[face], world, a, b, c);
			toolkit.drawTriangle((int) screenX[a], (int) screenY[a], depth[a], (int) screenX[b], (int) screenY[b], depth[b], (int) screenX[c], (int) screenY[c], depth[c], argb, argb, argb, transparency == 0 ? 0 : 1);
		}
	}

	@Override
	boolean hitTest(int x, int y, Bounds2 transform, boolean boundsOnly, int dummy) {
		float[] screenX = new float[vertexCount];
		float[] screenY = new float[vertexCount];
		float[] depth = new float[vertexCount];
		project(transform, screenX, screenY, depth, null);
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int face = 0; face < faceCount; face++) {
			int a = faceA[face];
			int b = faceB[face];
			int c = faceC[face];
			// Unlike draw, hidden faces aren't skipped, so they still count as hits.
			if (depth[a] <= 0.0F || depth[b] <= 0.0F || depth[c] <= 0.0F)
				continue;
			if (boundsOnly) {
				for (int vertex : new int[] { a, b, c }) {
					minX = Math.min(minX, screenX[vertex]);
					maxX = Math.max(maxX, screenX[vertex]);
					minY = Math.min(minY, screenY[vertex]);
					maxY = Math.max(maxY, screenY[vertex]);
				}
				continue;
			}
			// The point is inside when all three edge values share a sign, whichever way the face
			// winds; a point on an edge counts as inside.
			float side1 = (screenX[b] - screenX[a]) * (y - screenY[a]) - (screenY[b] - screenY[a]) * (x - screenX[a]);
			float side2 = (screenX[c] - screenX[b]) * (y - screenY[b]) - (screenY[c] - screenY[b]) * (x - screenX[b]);
			float side3 = (screenX[a] - screenX[c]) * (y - screenY[c]) - (screenY[a] - screenY[c]) * (x - screenX[c]);
			if (side1 >= 0 && side2 >= 0 && side3 >= 0 || side1 <= 0 && side2 <= 0 && side3 <= 0)
				return true;
		}
		// With no face in front of the eye the box stays empty and this is false.
		return boundsOnly && x >= minX && x <= maxX && y >= minY && y <= maxY;
	}

	/** The face colour lit by the ambient light and the toolkit's sun, through the face normal. */
	int light(int rgb, float[] world, int a, int b, int c) {
		float ux = world[b * 3] - world[a * 3];
		float uy = world[b * 3 + 1] - world[a * 3 + 1];
		float uz = world[b * 3 + 2] - world[a * 3 + 2];
		float vx = world[c * 3] - world[a * 3];
		float vy = world[c * 3 + 1] - world[a * 3 + 1];
		float vz = world[c * 3 + 2] - world[a * 3 + 2];
		float nx = uy * vz - uz * vy;
		float ny = uz * vx - ux * vz;
		float nz = ux * vy - uy * vx;
		float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
		// A degenerate face has zero length; facing 0 gives it only ambient light instead of NaN.
		float facing = length == 0.0F ? 0.0F : (nx * toolkit.sunX + ny * toolkit.sunY + nz * toolkit.sunZ) / length;
		float ambientLight = ambient * toolkit.ambientIntensity / 128.0F;
		// Example: contrast 1024 lets the sun add its full intensity, since 1024 / 8 / 128 is 1.
		float sunLight = contrast * (facing > 0.0F ? facing * toolkit.sunIntensity : -facing * toolkit.sunBackIntensity) / 8.0F / 128.0F;
		int lit = 0;
		for (int shift = 0; shift < 24; shift += 8) {
			float channel = (rgb >> shift & 0xff) * (ambientLight + sunLight * (toolkit.sunColour >> shift & 0xff) / 255.0F);
			// Clamped so bright light can't spill into the next channel: channel 200 under ambient
			// light 1.5 and no sun gives 300, kept at 255.
			lit |= Math.min(255, (int) channel) << shift;
		}
		return lit;
	}

	@Override
	void scale(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			// Factors are in 128ths: 128 keeps the size and 256 doubles it; the shift rounds
			// negative coordinates down, not toward zero.
			vertexX[vertex] = vertexX[vertex] * x >> 7;
			vertexY[vertex] = vertexY[vertex] * y >> 7;
			vertexZ[vertex] = vertexZ[vertex] * z >> 7;
		}
	}

	@Override
	void setFlags(int flags) {
		this.flags = flags;
	}

	@Override
	boolean isTransparent() {
		for (int face = 0; face < faceCount; face++) {
			// Any nonzero alpha counts, even 1 of 255.
			if (faceAlpha[face] != 0)
				return true;
		}
		return false;
	}

	@Override
	void applyTint(int hue, int saturation, int lightness, int opacity) {
		ColourTables.buildHuePalette();
		// The tint is built as a palette index of 6 bits hue, 3 saturation and 7 lightness.
		int tint = ColourTables.huePalette[(hue & 0x3f) << 10 | (saturation & 0x7) << 7 | lightness & 0x7f];
		for (int face = 0; face < faceCount; face++) {
			int rgb = faceRgb[face];
			int mixed = 0;
			for (int shift = 0; shift < 24; shift += 8)
				mixed |= ((rgb >> shift & 0xff) * (255 - opacity) + (tint >> shift & 0xff) * opacity) / 255 << shift;
			faceRgb[face] = mixed;
		}
	}

	@Override
	boolean isVisible() {
		return visible;
	}

	@Override
	void reset() {
		visible = false;
	}

	/**
	 * Flat faces take their light from their own normals, so the models have no vertex light to
	 * share; what joining does here is hide the faces that both models have at the same corners.
	 */
	@Override
	void mergeWith(SceneModel other, int x, int y, int z, boolean hideShared) {
		if (!hideShared)
			return;
		// When hideShared is set, other must be a RasterModel or this throws ClassCastException.
		RasterModel model = (RasterModel) other;
		for (int face = 0; face < faceCount; face++) {
			for (int otherFace = 0; otherFace < model.faceCount; otherFace++) {
				// (x, y, z) is the other model's offset from this one. A face pair is hidden only
				// when all three corners match exactly.
				if (model.hasCorner(otherFace, vertexX[faceA[face]] - x, vertexY[faceA[face]] - y, vertexZ[faceA[face]] - z)
						&& model.hasCorner(otherFace, vertexX[faceB[face]] - x, vertexY[faceB[face]] - y, vertexZ[faceB[face]] - z)
						&& model.hasCorner(otherFace, vertexX[faceC[face]] - x, vertexY[faceC[face]] - y, vertexZ[faceC[face]] - z)) {
					// The flag arrays are made on the first match only, so faceHidden stays null
					// for models with no shared faces.
					if (faceHidden == null)
						faceHidden = new boolean[faceCount];
					if (model.faceHidden == null)
						model.faceHidden = new boolean[model.faceCount];
					faceHidden[face] = true;
					model.faceHidden[otherFace] = true;
				}
			}
		}
	}

	/** Whether one of the face's three corners is at (x, y, z). */
	boolean hasCorner(int face, int x, int y, int z) {
		for (int vertex : new int[] { faceA[face], faceB[face], faceC[face] }) {
			if (vertexX[vertex] == x && vertexY[vertex] == y && vertexZ[vertex] == z)
				return true;
		}
		return false;
	}

	/**
	 * Type 0 sets the origin to (x, y, z) plus the centre of the labelled vertices; type 1 moves
	 * them; type 2 turns them about the origin by z, then x, then y (16384 to a turn); type 3
	 * scales them about the origin by x / 128, y / 128 and z / 128. The other types change faces,
	 * which this model doesn't label, and leave it as it is.
	 */
	@Override
	void transform(int type, int[] labels, int x, int y, int z) {
		// Models without labels ignore every frame.
		if (labelVertices == null)
			return;
		if (type == WaveformDecoder.TYPE_ZERO) {
			long sumX = 0, sumY = 0, sumZ = 0;
			int count = 0;
			for (int label : labels) {
				// Labels outside the table are skipped rather than thrown on.
				if (label < 0 || label >= labelVertices.length)
					continue;
				for (int vertex : labelVertices[label]) {
					sumX += vertexX[vertex];
					sumY += vertexY[vertex];
					sumZ += vertexZ[vertex];
					count++;
				}
			}
			// Example: labelled vertices at x 10 and 30 with x = 5 give originX 25; the division
			// truncates toward zero.
			originX = x + (count == 0 ? 0 : (int) (sumX / count));
			originY = y + (count == 0 ? 0 : (int) (sumY / count));
			originZ = z + (count == 0 ? 0 : (int) (sumZ / count));
			return;
		}
		if (type != WaveformDecoder.TYPE_ONE && type != WaveformDecoder.TYPE_TWO && type != WaveformDecoder.TYPE_THREE)
			return;
		double[] sin = new double[3];
		double[] cos = new double[3];
		int[] angles = {x, y, z};
		for (int axis = 0; axis < 3; axis++) {
			// Masked to 0..16383, so 16384 turns the same as 0. Types 1 and 3 compute these too
			// but don't use them.
			double theta = (angles[axis] & 16383) * Math.PI * 2.0 / 16384.0;
			sin[axis] = Math.sin(theta);
			cos[axis] = Math.cos(theta);
		}
		for (int label : labels) {
			if (label < 0 || label >= labelVertices.length)
				continue;
			for (int vertex : labelVertices[label]) {
				if (type == WaveformDecoder.TYPE_ONE) {
					vertexX[vertex] += x;
					vertexY[vertex] += y;
					vertexZ[vertex] += z;
					continue;
				}
				double dx = vertexX[vertex] - originX;
				double dy = vertexY[vertex] - originY;
				double dz = vertexZ[vertex] - originZ;
				if (type == WaveformDecoder.TYPE_THREE) {
					// Example: x = 256 doubles a vertex's distance from the origin, and 0 puts it
					// on the origin.
					dx = dx * x / 128.0;
					dy = dy * y / 128.0;
					dz = dz * z / 128.0;
				} else {
					// The order is z, then x, then y; changing it changes the result whenever two
					// angles are nonzero.
					double t = dx * cos[2] - dy * sin[2];
					dy = dx * sin[2] + dy * cos[2];
					dx = t;
					t = dy * cos[0] - dz * sin[0];
					dz = dy * sin[0] + dz * cos[0];
					dy = t;
					t = dz * cos[1] - dx * sin[1];
					dx = dz * sin[1] + dx * cos[1];
					dz = t;
				}
				// Rounded back to whole units, so repeated small turns gather rounding error.
				vertexX[vertex] = originX + (int) Math.round(dx);
				vertexY[vertex] = originY + (int) Math.round(dy);
				vertexZ[vertex] = originZ + (int) Math.round(dz);
			}
		}
	}
}
