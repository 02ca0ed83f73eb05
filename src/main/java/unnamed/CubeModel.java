package unnamed;

/**
 * An OpenGL cube-map texture made of six square faces of ARGB ints, uploaded in the order +X, -X,
 * +Y, -Y, +Z, -Z.
 */
public class CubeModel extends BaseTexture {
	/** Edge length of each face in texels. */
	final int size;

	CubeModel(RenderContext gl, Console format, ScreenMode2 type, int size, boolean mipmap, int[][] faces) {
		// The size passed up counts the texels of all six faces. For example, size 64 gives 24576.
		super(gl, RenderContext.GL_TEXTURE_CUBE_MAP, format, type, size * size * 6, mipmap);
		this.size = size;
		// Bound before the uploads so that the face uploads land on this texture.
		toolkit.bindTexture(this);
		for (int face = 0; face < 6; face++) {
			// The six face targets are consecutive, so adding face walks them from +X to -Z. Each
			// face array needs size × size ints.
			uploadIntPixels(RenderContext.GL_TEXTURE_CUBE_MAP_POSITIVE_X + face, size, size, faces[face]);
		}
	}
}
