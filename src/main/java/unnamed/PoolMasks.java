package unnamed;

/**
 * Bit masks by width: masks[n] has the low n bits set. TileManager.mode picks the mask that sizes
 * the ring of reusable groups (MessageMode.slots holds mask + 1 groups, and the ring indices wrap
 * with it).
 */
public class PoolMasks {

	static final int[] masks = new int[32];

	static {
		for (int bits = 0; bits < masks.length; ++bits) {
			// masks[3] is 7 and masks[31] is 2^31 - 1; 1 << 32 is never computed.
			masks[bits] = (1 << bits) - 1;
		}
	}
}
