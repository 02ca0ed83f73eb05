// Stand-in for the cube texture calls of the maker's Direct3D binding (jagdx): pixels are accepted
// and discarded.
package jagdx;

public class IDirect3DCubeTexture extends IUnknown {

	/** Copies width x height ARGB pixels from offset into the level of one face at (x, y). */
	public static int Upload(long texture, int face, int level, int x, int y, int width, int height, int[] pixels, int offset) {
		return live(texture) ? D3D_OK : D3DERR_INVALIDCALL;
	}
}
