package unnamed;

/**
 * The two caches that MapLocEntity.clearCaches empties, each under its own lock.
 */
public class Caches {

	static final HashCache first = new HashCache(64);
	static final HashCache second = new HashCache(64);
}
