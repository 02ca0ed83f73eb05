package unnamed;

/**
 * Eight slots read together from an NPC update block, each an id and a small value; an empty slot
 * holds -1 in both.
 */
public class PairedArrays {

	public final int[] ids;

	public final short[] values;

	PairedArrays(int[] ids, short[] values) {
		this.ids = ids;
		this.values = values;
	}

	/**
	 * Whether a node with index first goes before one with index second in LinkedCache's list,
	 * which keeps its nodes in ascending index order; equal indices keep their insertion order.
	 */
	static boolean isOrdered(int first, int second, int dummy) {
		// Strict: isOrdered(3, 3) is false, so a new node goes after those of the same index.
		return first < second;
	}
}
