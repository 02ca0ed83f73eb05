// Stand-in for the device calls of the maker's Direct3D binding (jagdx): resources are ids, and
// targets are accepted as a device would accept them.
package jagdx;

public class IDirect3DDevice extends IUnknown {

	public static long GetSwapChain(long device, int index) {
		return get(device, "swapchain" + index);
	}

	/** The device's own depth-stencil surface. */
	public static long GetDepthStencilSurface(long device) {
		return get(device, "depth");
	}

	public static long CreateAdditionalSwapChain(long device, D3DPRESENT_PARAMETERS parameters) {
		return create();
	}

	public static long CreateDepthStencilSurface(long device, int width, int height, int format, int multiSampleType, int multiSampleQuality, boolean discard) {
		return create();
	}

	public static long CreateRenderTarget(long device, int width, int height, int format, int multiSampleType, int multiSampleQuality, boolean lockable) {
		return create();
	}

	public static long CreateVertexBuffer(long device, int length, int usage, int fvf, int pool) {
		return create();
	}

	/** Target 0 can't be unset; any other surface must be live. */
	public static int SetRenderTarget(long device, int index, long surface) {
		if (surface == 0L ? index == 0 : !live(surface)) {
			return D3DERR_INVALIDCALL;
		}
		return D3D_OK;
	}

	/** 0 unsets the depth-stencil surface; any other surface must be live. */
	public static int SetDepthStencilSurface(long device, long surface) {
		return surface == 0L || live(surface) ? D3D_OK : D3DERR_INVALIDCALL;
	}
}
