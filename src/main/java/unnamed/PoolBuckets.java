package unnamed;

/**
 * Holds BufferPool's configurable buckets: for each bucket, the slots of its kept arrays.
 */
public class PoolBuckets {

	/**
	 * Indexed by bucket and then by slot; each slot holds one kept byte array.
	 */
	static byte[][][] buckets;
}
