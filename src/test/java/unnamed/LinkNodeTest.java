/*
 * Checks that a LinkNode has two independent pairs of links: the Node links NodeList uses and its
 * own next and prev used in a ring around a sentinel, so unlinking from one leaves the other
 * intact, and unlinking a node already out of the ring changes nothing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class LinkNodeTest {

	/** A LinkNode ring around a sentinel, linked the way LinkedNodeList links its nodes. */
	private static LinkNode ring(LinkNode... nodes) {
		LinkNode sentinel = new LinkNode();
		sentinel.next = sentinel;
		sentinel.prev = sentinel;
		for (LinkNode node : nodes) {
			// Each node goes in just before the sentinel, so ring(b, a) gives the order sentinel,
			// b, a.
			node.prev = sentinel.prev;
			node.next = sentinel;
			node.prev.next = node;
			node.next.prev = node;
		}
		return sentinel;
	}

	@Test
	void theTwoPairsOfLinksAreIndependent() {
		NodeList list = new NodeList();
		LinkNode a = new LinkNode(), b = new LinkNode();
		list.addLast(a, 0);
		list.addLast(b, 0);
		LinkNode sentinel = ring(b, a);

		// The cast reads the next field NodeList set, while a.next reads LinkNode's own field, as
		// Java picks hidden fields by static type.
		assertSame(b, ((Node) a).next);
		assertSame(sentinel, a.next);

		a.unlinkSecondary(2);
		assertNull(a.prev);
		assertSame(b, sentinel.next);
		assertSame(sentinel, b.next);
		assertSame(a, list.first(16711935));

		// unlink takes b out of the list only: a is then first and last, while the ring still
		// holds b.
		b.unlink(36);
		assertSame(a, list.first(16711935));
		assertNull(list.next(0));
		assertSame(b, sentinel.next);
	}

	@Test
	void unlinkingAnUnqueuedNodeChangesNothing() {
		LinkNode a = new LinkNode();
		LinkNode sentinel = ring(a);
		a.unlinkSecondary(2);
		// The second call finds a already out of the ring and leaves the sentinel linked to
		// itself.
		a.unlinkSecondary(2);
		assertSame(sentinel, sentinel.next);
		assertSame(sentinel, sentinel.prev);
	}
}
