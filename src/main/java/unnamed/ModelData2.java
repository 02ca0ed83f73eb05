package unnamed;

import java.nio.ByteBuffer;

/**
 * The data of a model as decoded from the cache or built by code: vertices, triangular faces with
 * a 16-bit HSL colour (6 bits hue, 3 saturation, 7 lightness), alpha and texture, and the texture
 * mapping triangles. A toolkit turns it into a {@link SceneModel}.
 */
public class ModelData2 {

	/** Data below version 13 stores coordinates at half scale. */
	int version = 13;
	/**
	 * The number of vertices filled so far. The arrays may be longer, since their length is the
	 * room given at construction.
	 */
	int vertexCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int faceCount;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	byte[] faceType;
	byte[] facePriority;
	short[] faceColour;
	byte[] faceAlpha;
	short[] faceTexture;
	/**
	 * The number of texture triangles filled so far, counted like vertexCount.
	 */
	int texturedCount;
	short[] textureP;
	short[] textureM;
	short[] textureN;
	/**
	 * Each vertex's label, which animation frames move it by (-1 for none); null when the model has
	 * none.
	 */
	int[] vertexLabel;

	/** Makes empty data with room for the given numbers of vertices, faces and texture triangles. */
	ModelData2(int vertices, int faces, int textured) {
		// The counts start at 0, and the add methods fill the arrays in order.
		vertexX = new int[vertices];
		vertexY = new int[vertices];
		vertexZ = new int[vertices];
		faceA = new int[faces];
		faceB = new int[faces];
		faceC = new int[faces];
		faceType = new byte[faces];
		facePriority = new byte[faces];
		faceColour = new short[faces];
		faceAlpha = new byte[faces];
		faceTexture = new short[faces];
		textureP = new short[textured];
		textureM = new short[textured];
		textureN = new short[textured];
	}

	/** Joins the first count parts into one model; null parts are left out. */
	ModelData2(ModelData2[] parts, int count) {
		// The totals are summed first so that every array is sized once, exactly.
		this(vertices(parts, count), faces(parts, count), textured(parts, count));
		for (int index = 0; index < count; index++) {
			ModelData2 part = parts[index];
			if (part == null)
				continue;
			// Each part's vertex indices are shifted by the vertices added before it. After a
			// 10-vertex first part, vertex 0 of the second part becomes 10.
			int vertexBase = vertexCount;
			for (int vertex = 0; vertex < part.vertexCount; vertex++)
				addVertex(part.vertexX[vertex], part.vertexY[vertex], part.vertexZ[vertex]);
			for (int face = 0; face < part.faceCount; face++)
				addFace(part.faceA[face] + vertexBase, part.faceB[face] + vertexBase, part.faceC[face] + vertexBase, part.faceType[face], part.facePriority[face], part.faceColour[face], part.faceAlpha[face], part.faceTexture[face]);
			for (int triangle = 0; triangle < part.texturedCount; triangle++)
				addTriangle((short) (part.textureP[triangle] + vertexBase), (short) (part.textureM[triangle] + vertexBase), (short) (part.textureN[triangle] + vertexBase));
			if (part.vertexLabel != null) {
				// The label array is made for the first part that has labels. Vertices of parts
				// without labels keep -1.
				if (vertexLabel == null) {
					vertexLabel = new int[vertexX.length];
					java.util.Arrays.fill(vertexLabel, -1);
				}
				System.arraycopy(part.vertexLabel, 0, vertexLabel, vertexBase, part.vertexCount);
			}
		}
	}

	static int vertices(ModelData2[] parts, int count) {
		int total = 0;
		for (int index = 0; index < count; index++)
			total += parts[index] == null ? 0 : parts[index].vertexCount;
		return total;
	}

	static int faces(ModelData2[] parts, int count) {
		int total = 0;
		for (int index = 0; index < count; index++)
			total += parts[index] == null ? 0 : parts[index].faceCount;
		return total;
	}

	static int textured(ModelData2[] parts, int count) {
		int total = 0;
		for (int index = 0; index < count; index++)
			total += parts[index] == null ? 0 : parts[index].texturedCount;
		return total;
	}

	/**
	 * Decodes model data: a version byte, the vertex, face and texture triangle counts (shorts),
	 * then per vertex x, y, z (signed shorts), per face its three vertices (shorts), type,
	 * priority, colour (short), alpha and texture (signed short, -1 for none), and per texture
	 * triangle its three vertices (shorts). Data that goes on gives each vertex its label (unsigned
	 * byte).
	 */
	static ModelData2 decode(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		int version = buffer.get() & 0xff;
		// Java evaluates the arguments left to right, so the counts are read in vertex, face,
		// triangle order. Each is unsigned, so it runs up to 65535.
		ModelData2 model = new ModelData2(buffer.getShort() & 0xffff, buffer.getShort() & 0xffff, buffer.getShort() & 0xffff);
		// The decoded version replaces the default of 13.
		model.version = version;
		for (int vertex = 0; vertex < model.vertexX.length; vertex++)
			model.addVertex(buffer.getShort(), buffer.getShort(), buffer.getShort());
		for (int face = 0; face < model.faceA.length; face++)
			model.addFace(buffer.getShort() & 0xffff, buffer.getShort() & 0xffff, buffer.getShort() & 0xffff, buffer.get(), buffer.get(), buffer.getShort(), buffer.get(), buffer.getShort());
		for (int triangle = 0; triangle < model.textureP.length; triangle++)
			model.addTriangle(buffer.getShort(), buffer.getShort(), buffer.getShort());
		// Labels are read only when at least one byte per vertex is left; otherwise vertexLabel
		// stays null. With no vertices this gives an empty array.
		if (buffer.remaining() >= model.vertexCount) {
			model.vertexLabel = new int[model.vertexCount];
			for (int vertex = 0; vertex < model.vertexCount; vertex++)
				model.vertexLabel[vertex] = buffer.get() & 0xff;
		}
		return model;
	}

	/** Loads the model data in the file of the archive, or null when the file isn't there. */
	static ModelData2 load(Archive2 archive, int groupId, int fileId) {
		byte[] data = archive.getFile(groupId, fileId, 0);
		return data == null ? null : decode(data);
	}

	/** Adds a vertex, returning its index. */
	int addVertex(int x, int y, int z) {
		// The arrays never grow, so adding past the room made at construction throws
		// ArrayIndexOutOfBoundsException.
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		return vertexCount++;
	}

	/** Adds a face over three vertices, returning its index. */
	int addFace(int a, int b, int c, byte type, byte priority, short colour, byte alpha, short texture) {
		faceA[faceCount] = a;
		faceB[faceCount] = b;
		faceC[faceCount] = c;
		faceType[faceCount] = type;
		facePriority[faceCount] = priority;
		faceColour[faceCount] = colour;
		faceAlpha[faceCount] = alpha;
		faceTexture[faceCount] = texture;
		return faceCount++;
	}

	/** Adds a texture mapping triangle over three vertices, returning its index. */
	int addTriangle(short p, short m, short n) {
		textureP[texturedCount] = p;
		textureM[texturedCount] = m;
		textureN[texturedCount] = n;
		return texturedCount++;
	}

	/** Replaces one face colour with another. */
	void replaceColour(short from, short to) {
		for (int face = 0; face < faceCount; face++) {
			if (faceColour[face] == from)
				faceColour[face] = to;
		}
	}

	/** Replaces one face texture with another. */
	void replaceTexture(short from, short to) {
		for (int face = 0; face < faceCount; face++) {
			if (faceTexture[face] == from)
				faceTexture[face] = to;
		}
	}

	/** Multiplies every coordinate by the factor. */
	void rescale(int factor) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			// Products past the int range wrap.
			vertexX[vertex] *= factor;
			vertexY[vertex] *= factor;
			vertexZ[vertex] *= factor;
		}
	}
}
