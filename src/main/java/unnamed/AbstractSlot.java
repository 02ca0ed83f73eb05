package unnamed;

/**
 * Entry of HashCache. It holds its value either strongly (ValueHolder) or through a soft reference
 * (SlotRecord) and counts slotIndex units against the cache's size budget. The Node links place it
 * in the cache's hash table and the LinkNode links in its least-recently-used list; age counts the
 * ticks since it was last used. slotIndex is stored encoded: read it as 1833184317 * slotIndex.
 */
public abstract class AbstractSlot extends LinkNode {

	int slotIndex;

	AbstractSlot(int size) {
		// Stored encoded, so 1833184317 * slotIndex gives size back; an unencoded write would skew
		// the cache's size budget.
		slotIndex = size * 618973973;
	}

	/**
	 * Returns the value, or null once a soft reference has been cleared.
	 */
	abstract Object getSlotValue(int dummy);

	/**
	 * True when the value is only softly held, so the garbage collector may take it.
	 */
	abstract boolean isSlotActive(int dummy);
}
