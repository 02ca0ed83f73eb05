/*
 * Tests a doubly linked node list: appending, re-appending, polling, clearing and removal through
 * its iterator. Each result is checked by walking the list from front to back with its cursor
 * calls.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class LinkedNodeListTest {

	/**
	 * Collects the nodes in list order. firstOrNull starts the cursor, and takeNext advances it
	 * until it yields null.
	 */
	private static List<LinkNode> walk(LinkedNodeList list) {
		List<LinkNode> nodes = new ArrayList<>();
		for (LinkNode node = list.firstOrNull(0); node != null; node = list.takeNext((byte) 0))
			nodes.add(node);
		return nodes;
	}

	@Test
	void pollsInInsertionOrderAndMovesARepushedNodeToTheTail() {
		LinkedNodeList list = new LinkedNodeList();
		LinkNode a = new LinkNode(), b = new LinkNode(), c = new LinkNode();
		list.pushBack(a, (byte) 0);
		list.pushBack(b, (byte) 0);
		list.pushBack(c, (byte) 0);
		// Pushing a again, while it is still linked, moves it from the front to the tail. The
		// order becomes b, c, a and the size stays 3.
		list.pushBack(a, (byte) 0);
		assertEquals(List.of(b, c, a), walk(list));
		assertEquals(3, list.size());
		assertSame(b, list.pollFirst(0));
		// A polled node comes back with its prev link cleared.
		assertNull(b.prev);
		assertEquals(List.of(c, a), walk(list));
	}

	@Test
	void queueLinksLeaveTheHashTableAlone() {
		LinkedNodeList list = new LinkedNodeList();
		NodeHashTable2 table = new NodeHashTable2(4);
		LinkNode a = new LinkNode(), b = new LinkNode();
		table.put(a, 1);
		table.put(b, 1);
		// Both nodes also sit in a hash table. Clearing the list must leave their table links in
		// place, so a lookup and the table's cursor still find both.
		list.pushBack(a, (byte) 0);
		list.pushBack(b, (byte) 0);
		list.clear(0);
		assertEquals(0, list.count(0));
		assertSame(a, table.get(1));
		assertSame(b, table.takeNextNode((byte) 0));
	}

	@Test
	void iteratorRemovesTheNodeItReturned() {
		LinkedNodeList list = new LinkedNodeList();
		LinkNode a = new LinkNode(), b = new LinkNode(), c = new LinkNode();
		list.pushBack(a, (byte) 0);
		list.pushBack(b, (byte) 0);
		list.pushBack(c, (byte) 0);
		// Removing through the iterator drops only the node that next just returned, and a and c
		// keep their order.
		for (Iterator it = list.iterator(); it.hasNext(); )
			if (it.next() == b)
				it.remove();
		assertEquals(List.of(a, c), walk(list));
	}
}
