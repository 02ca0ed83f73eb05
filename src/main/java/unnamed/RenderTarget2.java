/*
 * Wraps one native render target created on the pool's device. Its width, height, format and
 * colour space are kept alongside the handle. The constructor creates the surface and registers
 * with the pool. Deferred releases queue the handle on the pool's releaseLater and stay
 * registered; immediate releases release it and unregister. Every release zeroes the handle, so
 * repeats do nothing native.
 */
package unnamed;

import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class RenderTarget2 implements ColorBuffer {

  final int height;

  final ScreenMode2 format;

  final Console colorSpace;

  final GameFactory pool;

  final int width;

  long handle;

  @Override
  public void releaseNow2() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    // Unregistration is unconditional, so this also works after a deferred release has already
    // cleared the handle.
    this.pool.unregister(this);
  }

  @Override
  public int getWidth() {
    return this.width;
  }

  @Override
  public int getHeight() {
    return this.height;
  }

  RenderTarget2(GameFactory pool, Console colorSpace, ScreenMode2 format, int width, int height, int multisample) {
    this.pool = pool;
    this.width = width;
    this.height = height;
    this.colorSpace = colorSpace;
    this.format = format;
    // The colour format comes from both the colour space and the mode through
    // GameFactory.toColorFormat; the multisample count passes through unchanged.
    this.handle = IDirect3DDevice.CreateRenderTarget(this.pool.d3dDevice, this.width, this.height, GameFactory.toColorFormat(this.colorSpace, this.format), 0 + multisample, 0, false);
    this.pool.register(this);
  }

  @Override
  public void releaseNow() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    this.pool.unregister(this);
  }

  @Override
  public void releaseDeferred() {
    if (this.handle != 0L) {
      this.pool.releaseLater(this.handle);
      this.handle = 0L;
    }

  }

  @Override
  protected void finalize() {
    // Garbage collection uses the deferred path, so the pool rather than the finalizer does the
    // native release.
    this.releaseDeferred();
  }

  void destroy() {
    this.releaseDeferred();
  }

  @Override
  public int getWidthValue() {
    return this.width;
  }

  @Override
  public int getWidthAlt() {
    return this.width;
  }

  @Override
  public int getHeightValue() {
    return this.height;
  }

  @Override
  public void releaseDeferred2() {
    if (this.handle != 0L) {
      this.pool.releaseLater(this.handle);
      this.handle = 0L;
    }

  }

  @Override
  public long getHandleRaw() {
    return this.handle;
  }

  void free() {
    this.releaseDeferred();
  }

  void dispose() {
    this.releaseDeferred();
  }

  @Override
  public void releaseNow3() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    this.pool.unregister(this);
  }

  void close() {
    this.releaseDeferred();
  }

  @Override
  public long getHandle() {
    return this.handle;
  }

  @Override
  public int getWidthRaw() {
    return this.width;
  }

  @Override
  public void releaseDeferred3() {
    if (this.handle != 0L) {
      this.pool.releaseLater(this.handle);
      this.handle = 0L;
    }

  }
}
