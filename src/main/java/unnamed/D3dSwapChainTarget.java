/*
 * Wraps a Direct3D swap chain, its back buffer and a depth-stencil surface as a render target for
 * a Canvas. Surfaces are built lazily whenever swapChain is zero: with ownsSwapChain the device's
 * swap chain 0 and its current depth surface are fetched, otherwise an extra windowed swap chain
 * and a matching depth surface are created. Either way the target is then registered with the
 * device. The binding methods flag presentPending and bind back buffer and depth surface on the
 * device, so a rebuild after a resize binds again. The release methods free back buffer, depth
 * surface and swap chain, zero them and unregister the target.
 */
package unnamed;

import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSwapChain;
import jagdx.IUnknown;

import java.awt.Canvas;

public class D3dSwapChainTarget extends Pool
{
	final Canvas canvas;
	int width;
	/**
	 * Set by the binding methods and cleared by markClean; createSurfaces binds again on its way
	 * out while this is true.
	 */
	boolean presentPending;
	/**
	 * Native handles below are zero while not created; every lazy-creation test in this class
	 * checks swapChain for zero.
	 */
	long depthSurface;
	long backBuffer;
	/**
	 * When true the device's own swap chain is used and each resize also resizes the device; when
	 * false the target creates its own swap chain.
	 */
	boolean ownsSwapChain;
	int height;
	long swapChain;
	final GameFactory device;
	/**
	 * Rebuilt from the canvas each time a swap chain is created.
	 */
	D3DPRESENT_PARAMETERS presentParams;

	/**
	 * Releasing first zeroes swapChain, which is what makes createSurfaces rebuild at the new size
	 * instead of keeping the old handles; the device resize sits between release and re-creation.
	 */
	@Override
	void resize(final int width, final int height)
	{
		this.update();
		this.width = width;
		this.height = height;
		if (this.ownsSwapChain) this.device.resizeDevice(this.width, this.height);
		this.createSurfaces();
	}

	@Override
	public int drawImage(final int syncInterval, final int flags)
	{
		// Relies on surfaces having been created, since swapChain is passed as is.
		return IDirect3DSwapChain.Present(this.swapChain, 0);
	}

	@Override
	public int getWidth()
	{
		return this.width;
	}

	@Override
	public int getHeight()
	{
		return this.height;
	}

	/**
	 * presentPending is set before any creation so that createSurfaces ends by binding; if the
	 * swap chain is missing and the device is lost nothing is created and false is returned,
	 * leaving the flag set for a later rebuild. Otherwise the result is false when either set call
	 * is flagged, else whatever device.onTargetBound returns.
	 */
	@Override
	public boolean uploadPixels()
	{
		this.presentPending = true;
		// 0L times any constant is 0, so this is a plain test for a missing swap chain.
		if (0L * 5363242404138363871L == this.swapChain)
		{
			if (this.device.deviceLost) return false;
			// Here createSurfaces calls back into uploadPixels, which finds swapChain set and
			// binds; the binding below then runs again.
			this.createSurfaces();
		}
		// The back buffer is bound before the depth surface. The device hears of the binding
		// only when neither result is flagged.
		if (jagdx.m.m(IDirect3DDevice.SetRenderTarget(this.device.d3dDevice, 0, this.backBuffer))) return false;
		if (jagdx.m.m(IDirect3DDevice.SetDepthStencilSurface(this.device.d3dDevice, this.depthSurface))) return false;
		return this.device.onTargetBound(this);
	}

	@Override
	public boolean uploadPixelsChecked()
	{
		this.presentPending = true;
		if (0L * 5363242404138363871L == this.swapChain)
		{
			if (this.device.deviceLost) return false;
			this.createSurfaces();
		}
		if (jagdx.m.m(IDirect3DDevice.SetRenderTarget(this.device.d3dDevice, 0, this.backBuffer))) return false;
		if (jagdx.m.m(IDirect3DDevice.SetDepthStencilSurface(this.device.d3dDevice, this.depthSurface))) return false;
		return this.device.onTargetBound(this);
	}

	@Override
	public int getWidthScaled()
	{
		return this.width;
	}

	@Override
	void resizeAlt(final int width, final int height)
	{
		this.update();
		this.width = width;
		this.height = height;
		if (this.ownsSwapChain) this.device.resizeDevice(this.width, this.height);
		this.createSurfaces();
	}

	@Override
	boolean markClean()
	{
		this.presentPending = false;
		return jagdx.m.c(IDirect3DDevice.SetDepthStencilSurface(this.device.d3dDevice, 0L));
	}

	@Override
	public void update()
	{
		if (0L * -8557729208683188741L != this.backBuffer)
		{
			IUnknown.Release(this.backBuffer);
			this.backBuffer = 6033611535330064359L * 0L;
		}
		if (0L * -2652118390243160693L != this.depthSurface)
		{
			IUnknown.Release(this.depthSurface);
			this.depthSurface = 7844991218189167503L * 0L;
		}
		if (0L * -3829601417407903153L != this.swapChain)
		{
			IUnknown.Release(this.swapChain);
			this.swapChain = -3994281577492908007L * 0L;
		}
		this.device.unregisterTarget(this);
	}

	void releaseSurfacesQuiet()
	{
		if (0L * -8557729208683188741L != this.backBuffer)
		{
			IUnknown.Release(this.backBuffer);
			this.backBuffer = 6033611535330064359L * 0L;
		}
		if (0L * -2652118390243160693L != this.depthSurface)
		{
			IUnknown.Release(this.depthSurface);
			this.depthSurface = 7844991218189167503L * 0L;
		}
		if (0L * -3829601417407903153L != this.swapChain)
		{
			IUnknown.Release(this.swapChain);
			this.swapChain = -3994281577492908007L * 0L;
		}
		this.device.unregisterTarget(this);
	}

	@Override
	protected void finalize() throws Throwable
	{
		releaseSurfacesQuiet();
		super.finalize();
	}

	@Override
	public int getWidthRaw()
	{
		return this.width;
	}

	@Override
	public int getWidthB()
	{
		return this.width;
	}

	public void createSurfaces()
	{
		if (0L * 5363242404138363871L == this.swapChain)
		{
			this.presentParams = new D3DPRESENT_PARAMETERS(this.canvas);
			this.presentParams.Windowed = true;
			this.presentParams.BackBufferCount = 1;
			this.presentParams.PresentationInterval = Integer.MIN_VALUE;
			this.presentParams.BackBufferWidth = this.width;
			this.presentParams.BackBufferHeight = this.height;
			if (this.ownsSwapChain)
			{
				this.swapChain = IDirect3DDevice.GetSwapChain(this.device.d3dDevice, 0);
				this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
				this.depthSurface = IDirect3DDevice.GetDepthStencilSurface(this.device.d3dDevice);
			}
			else
			{
				// If the parameters cannot be filled a RuntimeException is thrown before any
				// handle is set, so swapChain stays zero and a later call retries.
				if (!GameFactory.fillPresentParameters(this.device.direct3d, this.device.adapter, this.device.deviceType, this.device.createFlags, this.presentParams))
					throw new RuntimeException();
				// Read after the fill call so the depth surface gets whatever format the
				// parameters hold at that point.
				final int autoDepthFormat = this.presentParams.AutoDepthStencilFormat;
				this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.device.d3dDevice, this.presentParams);
				this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
				// Sized to width by height with the swap chain's multisample type and quality so
				// both surfaces match.
				this.depthSurface = IDirect3DDevice.CreateDepthStencilSurface(this.device.d3dDevice, this.width, this.height, autoDepthFormat, this.presentParams.MultiSampleType, this.presentParams.MultiSampleQuality, false);
			}
			// Registration follows only once all three handles are set.
			this.device.registerTarget(this);
		}
		if (this.presentPending) this.uploadPixels();
	}

	void releaseOnFinalize() throws Throwable
	{
		releaseSurfacesQuiet();
		super.finalize();
	}

	@Override
	public boolean uploadPixelsAlt()
	{
		this.presentPending = true;
		if (0L * 5363242404138363871L == this.swapChain)
		{
			if (this.device.deviceLost) return false;
			this.createSurfaces();
		}
		if (jagdx.m.m(IDirect3DDevice.SetRenderTarget(this.device.d3dDevice, 0, this.backBuffer))) return false;
		if (jagdx.m.m(IDirect3DDevice.SetDepthStencilSurface(this.device.d3dDevice, this.depthSurface))) return false;
		return this.device.onTargetBound(this);
	}

	D3dSwapChainTarget(final GameFactory device, final Canvas canvas, final int width, final int height, final boolean ownsSwapChain)
	{
		this.presentPending = false;
		this.ownsSwapChain = false;
		this.canvas = canvas;
		this.device = device;
		this.width = width;
		this.height = height;
		this.ownsSwapChain = ownsSwapChain;
		this.createSurfaces();
	}

	@Override
	public void dispose()
	{
		if (0L * -8557729208683188741L != this.backBuffer)
		{
			IUnknown.Release(this.backBuffer);
			this.backBuffer = 6033611535330064359L * 0L;
		}
		if (0L * -2652118390243160693L != this.depthSurface)
		{
			IUnknown.Release(this.depthSurface);
			this.depthSurface = 7844991218189167503L * 0L;
		}
		if (0L * -3829601417407903153L != this.swapChain)
		{
			IUnknown.Release(this.swapChain);
			this.swapChain = -3994281577492908007L * 0L;
		}
		this.device.unregisterTarget(this);
	}

	@Override
	public void clear()
	{
		if (0L * -8557729208683188741L != this.backBuffer)
		{
			IUnknown.Release(this.backBuffer);
			this.backBuffer = 6033611535330064359L * 0L;
		}
		if (0L * -2652118390243160693L != this.depthSurface)
		{
			IUnknown.Release(this.depthSurface);
			this.depthSurface = 7844991218189167503L * 0L;
		}
		if (0L * -3829601417407903153L != this.swapChain)
		{
			IUnknown.Release(this.swapChain);
			this.swapChain = -3994281577492908007L * 0L;
		}
		this.device.unregisterTarget(this);
	}

	@Override
	public void reset()
	{
		if (0L * -8557729208683188741L != this.backBuffer)
		{
			IUnknown.Release(this.backBuffer);
			this.backBuffer = 6033611535330064359L * 0L;
		}
		if (0L * -2652118390243160693L != this.depthSurface)
		{
			IUnknown.Release(this.depthSurface);
			this.depthSurface = 7844991218189167503L * 0L;
		}
		if (0L * -3829601417407903153L != this.swapChain)
		{
			IUnknown.Release(this.swapChain);
			this.swapChain = -3994281577492908007L * 0L;
		}
		this.device.unregisterTarget(this);
	}

	@Override
	void resizeOther(final int width, final int height)
	{
		this.update();
		this.width = width;
		this.height = height;
		if (this.ownsSwapChain) this.device.resizeDevice(this.width, this.height);
		this.createSurfaces();
	}

	public void createSurfacesIfNeeded()
	{
		if (0L * 5363242404138363871L == this.swapChain)
		{
			this.presentParams = new D3DPRESENT_PARAMETERS(this.canvas);
			this.presentParams.Windowed = true;
			this.presentParams.BackBufferCount = 1;
			this.presentParams.PresentationInterval = Integer.MIN_VALUE;
			this.presentParams.BackBufferWidth = this.width;
			this.presentParams.BackBufferHeight = this.height;
			if (this.ownsSwapChain)
			{
				this.swapChain = IDirect3DDevice.GetSwapChain(this.device.d3dDevice, 0);
				this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
				this.depthSurface = IDirect3DDevice.GetDepthStencilSurface(this.device.d3dDevice);
			}
			else
			{
				if (!GameFactory.fillPresentParameters(this.device.direct3d, this.device.adapter, this.device.deviceType, this.device.createFlags, this.presentParams))
					throw new RuntimeException();
				final int autoDepthFormat = this.presentParams.AutoDepthStencilFormat;
				this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.device.d3dDevice, this.presentParams);
				this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
				this.depthSurface = IDirect3DDevice.CreateDepthStencilSurface(this.device.d3dDevice, this.width, this.height, autoDepthFormat, this.presentParams.MultiSampleType, this.presentParams.MultiSampleQuality, false);
			}
			this.device.registerTarget(this);
		}
		if (this.presentPending) this.uploadPixels();
	}

	@Override
	void resizeLast(final int width, final int height)
	{
		this.update();
		this.width = width;
		this.height = height;
		if (this.ownsSwapChain) this.device.resizeDevice(this.width, this.height);
		this.createSurfaces();
	}

	@Override
	public int getHeightScaled()
	{
		return this.height;
	}

	@Override
	public int draw()
	{
		return IDirect3DSwapChain.Present(this.swapChain, 0);
	}

	@Override
	public int present()
	{
		return IDirect3DSwapChain.Present(this.swapChain, 0);
	}

	@Override
	public int drawImageAt(final int syncInterval, final int flags)
	{
		return IDirect3DSwapChain.Present(this.swapChain, 0);
	}

	void releaseOnFinalizeA() throws Throwable
	{
		releaseSurfacesQuiet();
		super.finalize();
	}

	void releaseOnFinalizeB() throws Throwable
	{
		releaseSurfacesQuiet();
		super.finalize();
	}

	void releaseOnFinalizeC() throws Throwable
	{
		releaseSurfacesQuiet();
		super.finalize();
	}

	@Override
	public int paint()
	{
		return IDirect3DSwapChain.Present(this.swapChain, 0);
	}

	@Override
	boolean markCleanChecked()
	{
		this.presentPending = false;
		return jagdx.m.c(IDirect3DDevice.SetDepthStencilSurface(this.device.d3dDevice, 0L));
	}
}
