package unnamed;

/**
 * One reference table or group asked of the disk thread or of an update server. The data is in
 * once isPending returns false; readAll then returns it, or null when the request failed.
 */
public abstract class CacheRequest extends LinkNode {

	/**
	 * Volatile, so that a write by the filling thread is visible to a thread that polls isPending.
	 */
	volatile byte[] data;

	abstract boolean isPending();

	public byte[] readAll(int unused) {
		return data;
	}
}
