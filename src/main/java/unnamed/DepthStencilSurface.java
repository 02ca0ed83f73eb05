/*
 * Wraps one native depth-stencil surface created on the pool's device, and keeps its size and
 * format next to the handle. The constructor creates the surface and registers the object with the
 * pool. The release methods give the handle back in one of two ways: the deferred ones pass it to
 * the pool's releaseLater without unregistering, and the immediate ones release it at once and
 * unregister the object. Both paths zero the handle, so a repeated call of either kind has nothing
 * to free.
 */
package unnamed;

import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class DepthStencilSurface implements DepthBuffer {

  final ScreenMode2 format;

  final int width;

  final int height;

  final GameFactory pool;

  long handle;

  void dispose() {
    this.releaseDeferred();
  }

  @Override
  public int getWidth() {
    return this.width;
  }

  @Override
  public void releaseDeferred() {
    if (this.handle != 0L) {
      this.pool.releaseLater(this.handle);
      this.handle = 0L;
    }

  }

  void destroy() {
    this.releaseDeferred();
  }

  @Override
  public void releaseNow() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    // Unregistration runs even when the handle is already zero, so calling this after a deferred
    // release still removes the object from the pool.
    this.pool.unregister(this);
  }

  @Override
  public int getWidthRaw() {
    return this.width;
  }

  @Override
  protected void finalize() {
    // Garbage collection takes the deferred path, handing the handle to the pool rather than
    // releasing it here.
    this.releaseDeferred();
  }

  @Override
  public int getHeight() {
    return this.height;
  }

  @Override
  public int getWidthValue() {
    return this.width;
  }

  @Override
  public int getWidthAlt() {
    return this.width;
  }

  void close() {
    this.releaseDeferred();
  }

  @Override
  public void releaseNow2() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    this.pool.unregister(this);
  }

  @Override
  public void releaseNow3() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    this.pool.unregister(this);
  }

  void free() {
    this.releaseDeferred();
  }

  @Override
  public long getHandleRaw() {
    return this.handle;
  }

  DepthStencilSurface(GameFactory pool, ScreenMode2 format, int width, int height, int multisample) {
    this.pool = pool;
    this.width = width;
    this.height = height;
    this.format = format;
    // The multisample count passes through unchanged; the depth format comes from mapping the
    // stored mode with GameFactory.toDepthFormat.
    this.handle = IDirect3DDevice.CreateDepthStencilSurface(this.pool.d3dDevice, this.width, this.height, GameFactory.toDepthFormat(this.format), 0 + multisample, 0, false);
    this.pool.register(this);
  }

  @Override
  public int getHeightValue() {
    return this.height;
  }

  @Override
  public long getHandle() {
    return this.handle;
  }

  @Override
  public void releaseDeferred2() {
    if (this.handle != 0L) {
      this.pool.releaseLater(this.handle);
      this.handle = 0L;
    }

  }

  @Override
  public void releaseDeferred3() {
    if (this.handle != 0L) {
      this.pool.releaseLater(this.handle);
      this.handle = 0L;
    }

  }
}
