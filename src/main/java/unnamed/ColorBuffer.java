package unnamed;

/**
 * A colour buffer of the Direct3D toolkit ({@link RenderTarget2}): its size, its native handle,
 * and release now (unregistering from the toolkit) or later (through the toolkit's release queue).
 */
public interface ColorBuffer {
  int getWidth();

  int getWidthValue();

  int getWidthAlt();

  int getWidthRaw();

  int getHeight();

  int getHeightValue();

  long getHandle();

  long getHandleRaw();

  void releaseNow();

  void releaseNow2();

  void releaseNow3();

  /**
   * The buffer stays registered until the toolkit works through its release queue.
   */
  void releaseDeferred();

  void releaseDeferred2();

  void releaseDeferred3();
}
