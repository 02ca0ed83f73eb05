package unnamed;

/**
 * Array sizing helpers.
 */
public class ArrayUtil2 {

	/**
	 * Returns the smallest power of two that is at least value (1 for values below 2).
	 */
	public static int nextPowerOfTwo(int value, int unused) {
		int size = value - 1;
		size |= size >>> 1;
		size |= size >>> 2;
		size |= size >>> 4;
		size |= size >>> 8;
		size |= size >>> 16;
		// For example, 5 becomes 4, smears to 7 and gives 8. Zero, negatives and values above 2^30
		// give 1.
		return size + 1 < 1 ? 1 : size + 1;
	}
}
