// Stand-in for the swap-chain calls of the maker's Direct3D binding (jagdx): presents nothing.
package jagdx;

public class IDirect3DSwapChain extends IUnknown {

	/** Nothing was drawn, so nothing is shown; fails only for a released chain. */
	public static int Present(long swapChain, int flags) {
		return live(swapChain) ? D3D_OK : D3DERR_INVALIDCALL;
	}

	public static long GetBackBuffer(long swapChain, int index, int type) {
		return get(swapChain, "back" + index);
	}
}
