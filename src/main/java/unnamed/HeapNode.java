package unnamed;

/**
 * Slot of an IndexedPriorityQueue: the queued object and its position in the heap array. index is
 * stored encoded: read it as -1186221987 * index.
 */
public class HeapNode {

	Object payload;

	int index;

	HeapNode(Object payload, int index) {
		this.payload = payload;
		// Assign index only through this multiplier, so that -1186221987 * index gives back the
		// passed position.
		this.index = index * -32922635;
	}
}
