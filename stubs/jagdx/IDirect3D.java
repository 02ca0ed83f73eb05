// Stand-in for the Direct3D object calls of the maker's Direct3D binding (jagdx): one adapter
// with a hardware device that has every format, four samples and pixel shaders 2.0.
package jagdx;

import java.awt.Canvas;

public class IDirect3D extends IUnknown {

	public static long Direct3DCreate() {
		return create();
	}

	public static int GetDeviceCaps(long direct3d, int adapter, int deviceType, D3DCAPS caps) {
		if (!live(direct3d) || adapter != 0) {
			return D3DERR_INVALIDCALL;
		}
		caps.PixelShaderVersion = 0x200;
		caps.VertexShaderVersion = 0x200;
		caps.hardwareVertexProcessing = true;
		caps.cubeMaps = true;
		return D3D_OK;
	}

	public static int CheckDepthStencilMatch(long direct3d, int adapter, int deviceType, int adapterFormat, int targetFormat, int depthFormat) {
		return live(direct3d) && adapter == 0 ? D3D_OK : D3DERR_INVALIDCALL;
	}

	public static int CheckDeviceMultiSampleType(long direct3d, int adapter, int deviceType, int format, boolean windowed, int type) {
		return live(direct3d) && adapter == 0 && type <= 4 ? D3D_OK : D3DERR_INVALIDCALL;
	}

	/**
	 * Describes the adapter. The stand-in adapter names no vendor (0) and driver version 0, so
	 * callers apply no vendor-specific driver check to it.
	 */
	public static int GetAdapterIdentifier(long direct3d, int adapter, int flags, D3DADAPTER_IDENTIFIER identifier) {
		if (!live(direct3d) || adapter != 0) {
			return D3DERR_INVALIDCALL;
		}
		identifier.VendorID = 0;
		identifier.DriverVersion = 0L;
		return D3D_OK;
	}

	/** A device on the window; 0 when the window has no native peer yet. */
	public static long CreateDevice(long direct3d, int adapter, int deviceType, Canvas window, int flags, D3DPRESENT_PARAMETERS parameters) {
		if (!live(direct3d) || adapter != 0 || !window.isDisplayable()) {
			return 0L;
		}
		return create();
	}
}
