package unnamed;

/**
 * The two caches that MapLocEntity.clearCaches empties, each under its own lock.
 */
public class Caches {

	static final HashCache first = new HashCache(64);
	static final HashCache second = new HashCache(64);

	/**
	 * Ages both caches, each under its own lock (RenderState.setDefaultLevels); entries older than
	 * threshold are let go.
	 */
	static void trim(int threshold, int dummy) {
		// The two locks are taken one after the other and never nested, so trim can't deadlock
		// with code that holds either cache.
		synchronized (first) {
			first.remove(threshold, dummy);
		}
		synchronized (second) {
			second.remove(threshold, dummy);
		}
	}
}
