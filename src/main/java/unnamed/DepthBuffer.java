package unnamed;

/**
 * A depth-stencil buffer of the Direct3D toolkit ({@link DepthStencilSurface}): its size, its
 * native handle, and release now (unregistering from the toolkit) or later (through the toolkit's
 * release queue).
 */
public interface DepthBuffer {
  int getWidth();

  int getWidthValue();

  int getWidthAlt();

  int getWidthRaw();

  int getHeight();

  int getHeightValue();

  long getHandle();

  long getHandleRaw();

  /**
   * Releases at once, unregistering from the toolkit; the deferred forms leave it to the toolkit's
   * release queue.
   */
  void releaseNow();

  void releaseNow2();

  void releaseNow3();

  void releaseDeferred();

  void releaseDeferred2();

  void releaseDeferred3();
}
