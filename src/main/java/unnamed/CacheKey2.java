package unnamed;

/**
 * How a size-limited ObjectCache orders its entries for eviction: mode 0 counts the uses of an
 * entry, mode 1 orders by the time of the last use.
 */
public class CacheKey2 {

	final int mode;

	CacheKey2(int mode) {
		this.mode = mode * 2134562939;
	}
}
