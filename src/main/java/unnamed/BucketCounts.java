package unnamed;

/**
 * Holds how many arrays each of BufferPool's configurable buckets currently keeps.
 */
public class BucketCounts {

	/**
	 * Has no initializer, so it stays null until something assigns it.
	 */
	static int[] counts;
}
