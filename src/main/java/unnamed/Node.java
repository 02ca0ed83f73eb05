package unnamed;

/**
 * Entry of an intrusive circular doubly linked chain (hash-table buckets, node lists). A node whose
 * previous is null is not linked. The key is stored encoded: read it as
 * 4356572401218184725L * key, write it as value * -84545867636262595L.
 */
public class Node {

	public long key;

	public Node previous;

	public Node next;

	/**
	 * Takes the node out of its chain and clears both links; a node that is not linked is left
	 * alone.
	 */
	public void unlink(int dummy) {
		// A null previous means the node is unlinked, so a second unlink does nothing.
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			// Both links are cleared so that the node counts as unlinked and can be added to
			// another chain.
			next = null;
			previous = null;
		}
	}

	/**
	 * The ConfigLoader made while loading the definitions; it is only kept (the class has no instance
	 * members), so the base node doesn't depend on it.
	 */
	static Object configLoader;

	/** Work on this node is still due; for a pending loc change (LocTile), the target loc is still to be put in. */
	boolean dirty;

	/** Does what is still due on the node now; the base node only counts as done. */
	void flush(int dummy) {
		dirty = false;
	}
}
