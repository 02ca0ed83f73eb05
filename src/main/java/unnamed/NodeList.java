package unnamed;

/**
 * Circular doubly linked list of Nodes around a sentinel, empty when the sentinel points to
 * itself. first and next walk it with a cursor that stays one node ahead, so the node last
 * returned may be unlinked during the walk.
 */
public class NodeList {

	public Node sentinel = new Node();

	Node cursor;

	/**
	 * The sentinel points to itself both ways, so head, tail and empty need no null checks.
	 */
	public NodeList() {
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	/**
	 * Appends node at the tail, taking it out of any chain it is in first.
	 */
	public void addLast(Node node, int dummy) {
		// Unlinking first joins the node's old neighbours; otherwise they would still point at it.
		if (node.previous != null)
			node.unlink(36);
		// The node's own links are set before the neighbours are patched. sentinel.previous is the
		// old tail.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Starts a walk: returns the head, or null on an empty list.
	 */
	public Node first(int dummy) {
		Node node = sentinel.next;
		if (node == sentinel) {
			cursor = null;
			return null;
		}
		// The cursor is taken before the node is returned, so the caller may unlink that node and
		// still reach the rest.
		cursor = node.next;
		return node;
	}

	/**
	 * Continues the walk started by first; returns null once it is back at the sentinel.
	 */
	public Node next(int dummy) {
		// This must follow first. With cursor null, node.next throws NullPointerException.
		Node node = cursor;
		if (node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	/**
	 * Unlinks and returns the head, or returns null on an empty list.
	 */
	public Node removeFirst(int dummy) {
		Node node = sentinel.next;
		if (node == sentinel)
			return null;
		node.unlink(36);
		return node;
	}

	/**
	 * Unlinks every node and ends any walk in progress.
	 */
	public void clear(int dummy) {
		// Each unlink clears the node's links, so the removed nodes can be added elsewhere.
		while (sentinel.next != sentinel)
			sentinel.next.unlink(36);
		cursor = null;
	}

	public boolean isEmpty(int dummy) {
		return sentinel.next == sentinel;
	}

	/** As {@link #addLast}: appends node at the tail. */
	public void add(Node node, int dummy) {
		addLast(node, dummy);
	}

	/**
	 * next under the name the sound walks use.
	 */
	public Node advance(int dummy) {
		return next(dummy);
	}

	/** The number of nodes in the list, counted by walking it. */
	public int size(int dummy) {
		// This walks every node, so it costs time in proportion to the length.
		int count = 0;
		for (Node node = sentinel.next; node != sentinel; node = node.next)
			count++;
		return count;
	}

	/** Empties the list, as clear does, for the callers that call it reset. */
	public void reset(byte dummy) {
		clear(0);
	}
}
