/*
 * Abstract base for pooled native resources. It holds a handle, the owning pool, a format, a
 * colour space and an enabled flag. The constructor only registers with the pool. releaseNative
 * and releaseHandle hand the handle to the pool's releaseLater, while the releaseNow variants
 * release it at once and unregister. The onEvent methods are empty hooks.
 */
package unnamed;

import jagdx.IUnknown;

public abstract class RenderResource implements NativeResource {

  final ScreenMode2 format;

  final GameFactory pool;

  boolean enabled;

  final Console colorSpace;

  /**
   * Starts at zero and is never assigned here, so the release methods leave it untouched until
   * something else sets it.
   */
  long	   handle = 0L;

  void dispose() {
    this.releaseNative();
  }

  RenderResource(GameFactory pool, Console colorSpace, ScreenMode2 format, boolean enabled, int dummy) {
    this.pool = pool;
    this.colorSpace = colorSpace;
    this.format = format;
    this.enabled = enabled;
    this.pool.register(this);
  }

  public void onEventA(ClickEvent event) {
  }

  @Override
  public void releaseNow() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    // Unregisters even when no handle was held.
    this.pool.unregister(this);
  }

  public void onEventB(ClickEvent event) {
  }

  @Override
  protected void finalize() {
    this.releaseNative();
  }

  @Override
  public void releaseNow2() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    this.pool.unregister(this);
  }

  long getHandle() {
    return this.handle;
  }

  void free() {
    this.releaseNative();
  }

  void close() {
    this.releaseNative();
  }

  void releaseNative() {
    if (this.handle != 0L) {
      this.pool.releaseLater(this.handle);
      this.handle = 0L;
    }

  }

  long getHandleCopy() {
    return this.handle;
  }

  public void onEventC(ClickEvent event) {
  }

  void destroy() {
    this.releaseNative();
  }

  @Override
  public void releaseNow3() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    this.pool.unregister(this);
  }

  long getHandleRaw() {
    return this.handle;
  }

  void releaseHandle() {
    if (this.handle != 0L) {
      this.pool.releaseLater(this.handle);
      this.handle = 0L;
    }

  }
}
