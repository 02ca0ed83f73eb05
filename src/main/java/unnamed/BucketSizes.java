package unnamed;

/**
 * Holds the array lengths of BufferPool's configurable buckets, kept by reference from the
 * pool's setup; null while the buckets are switched off.
 */
public class BucketSizes {

	static int[] sizes;
}
