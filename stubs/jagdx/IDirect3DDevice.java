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

	/** Resets the device for the parameters; its swap chain 0 and depth surface are made again. */
	public static int Reset(long device, D3DPRESENT_PARAMETERS parameters) {
		if (!live(device)) {
			return D3DERR_INVALIDCALL;
		}
		for (String slot : new String[] { "swapchain0", "depth" }) {
			Long kept = IUnknown.kept.remove(device + "/" + slot);
			if (kept != null) {
				Release(kept);
			}
		}
		return D3D_OK;
	}

	public static long CreateTexture(long device, int width, int height, int levels, int usage, int format, int pool) {
		return live(device) ? create() : 0L;
	}

	public static long CreateCubeTexture(long device, int edge, int levels, int usage, int format, int pool) {
		return live(device) ? create() : 0L;
	}

	public static int SetTexture(long device, int stage, long texture) {
		return texture == 0L || live(texture) ? D3D_OK : D3DERR_INVALIDCALL;
	}

	/** A vertex shader from its source; 0 when there is none. */
	public static long CreateVertexShader(long device, String source) {
		return live(device) && source != null && !source.isEmpty() ? create() : 0L;
	}

	/** A pixel shader from its source; 0 when there is none. */
	public static long CreatePixelShader(long device, String source) {
		return live(device) && source != null && !source.isEmpty() ? create() : 0L;
	}

	/** Sets count float4 constant registers from register on, read from data. */
	public static int SetVertexShaderConstantF(long device, int register, float[] data, int count) {
		return register >= 0 && data.length >= count * 4 ? D3D_OK : D3DERR_INVALIDCALL;
	}

	public static int SetPixelShaderConstantF(long device, int register, float[] data, int count) {
		return register >= 0 && data.length >= count * 4 ? D3D_OK : D3DERR_INVALIDCALL;
	}

	public static int SetVertexShader(long device, long shader) {
		return D3D_OK;
	}

	public static int SetPixelShader(long device, long shader) {
		return D3D_OK;
	}

	public static int SetRenderState(long device, int state, int value) {
		return D3D_OK;
	}

	public static int SetTextureStageState(long device, int stage, int type, int value) {
		return D3D_OK;
	}

	public static int SetSamplerState(long device, int sampler, int type, int value) {
		return D3D_OK;
	}

	public static int SetTransform(long device, int type, float[] matrix) {
		return D3D_OK;
	}

	/** A light: its diffuse colour (r, g, b) and direction (x, y, z). */
	public static int SetLight(long device, int index, float[] light) {
		return D3D_OK;
	}

	public static int SetViewport(long device, int x, int y, int width, int height, float minZ, float maxZ) {
		return D3D_OK;
	}

	public static int SetScissorRect(long device, int left, int top, int right, int bottom) {
		return D3D_OK;
	}

	public static int Clear(long device, int flags, int colour, float z, int stencil) {
		return D3D_OK;
	}

	public static int BeginScene(long device) {
		return D3D_OK;
	}

	public static int EndScene(long device) {
		return D3D_OK;
	}

	/** Draws vertices read from data, stride floats each; nothing is drawn. */
	public static int DrawPrimitiveUP(long device, int type, int primitives, float[] data, int stride) {
		return D3D_OK;
	}

	public static int DrawIndexedPrimitive(long device, int type, int baseVertex, int minIndex, int vertices, int startIndex, int primitives) {
		return D3D_OK;
	}
}
