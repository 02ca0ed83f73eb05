package unnamed;

/**
 * A resource of the Direct3D toolkit that holds a native handle: release it now, dropping the
 * handle and unregistering from the toolkit.
 */
public interface NativeResource {
  void releaseNow();

  void releaseNow2();

  void releaseNow3();
}
