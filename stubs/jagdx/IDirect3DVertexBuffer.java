// Stand-in for the vertex-buffer calls of the maker's Direct3D binding (jagdx): the data is
// accepted and discarded.
package jagdx;

public class IDirect3DVertexBuffer extends IUnknown {

	/** The address of the locked range: the buffer's id in the high half, the offset below; 0 when the buffer is gone. */
	public static long Lock(long buffer, int offset, int length, int flags) {
		// Not writable memory, unlike a real Direct3D lock.
		return live(buffer) ? buffer << 32 | offset : 0L;
	}

	public static int Unlock(long buffer) {
		return live(buffer) ? D3D_OK : D3DERR_INVALIDCALL;
	}

	/** Copies length bytes from address into the buffer, which keeps none of them. */
	public static int Upload(long buffer, int offset, int length, int flags, long address) {
		return live(buffer) ? D3D_OK : D3DERR_INVALIDCALL;
	}
}
