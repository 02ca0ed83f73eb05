/*
 * Checks a doubly linked node list with a built-in cursor: first starts a walk and next advances
 * it, addLast appends and moves nodes between lists, and unlink, removeFirst and clear detach
 * nodes by nulling their links. The walk helper collects the whole list through that cursor, so
 * every ordering assertion here depends on first and next.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class NodeListTest {

	private static List<Node> walk(NodeList list) {
		List<Node> nodes = new ArrayList<>();
		for (Node node = list.first(16711935); node != null; node = list.next(0))
			nodes.add(node);
		return nodes;
	}

	@Test
	void walksInInsertionOrder() {
		NodeList list = new NodeList();
		Node a = new Node(), b = new Node(), c = new Node();
		assertTrue(list.isEmpty(0));
		assertNull(list.first(16711935));
		list.addLast(a, 0);
		list.addLast(b, 0);
		list.addLast(c, 0);
		assertFalse(list.isEmpty(0));
		assertEquals(List.of(a, b, c), walk(list));
	}

	@Test
	void unlinkTakesANodeOutOfTheMiddleOnce() {
		NodeList list = new NodeList();
		Node a = new Node(), b = new Node(), c = new Node();
		list.addLast(a, 0);
		list.addLast(b, 0);
		list.addLast(c, 0);
		b.unlink(36);
		// A second unlink of an already detached node must change nothing, and the node can be
		// appended again afterwards.
		b.unlink(36);
		assertNull(b.previous);
		assertNull(b.next);
		assertEquals(List.of(a, c), walk(list));
		list.addLast(b, 0);
		assertEquals(List.of(a, c, b), walk(list));
	}

	@Test
	void addingALinkedNodeMovesIt() {
		NodeList from = new NodeList(), to = new NodeList();
		Node a = new Node(), b = new Node();
		from.addLast(a, 0);
		from.addLast(b, 0);
		// Appending a node that already sits in another list moves it rather than linking it into
		// both.
		to.addLast(a, 0);
		assertEquals(List.of(b), walk(from));
		assertEquals(List.of(a), walk(to));
		// Re-appending a node that is already in this list leaves a single copy of it.
		to.addLast(a, 0);
		assertEquals(List.of(a), walk(to));
	}

	@Test
	void theNodeJustReturnedMayBeUnlinkedDuringAWalk() {
		NodeList list = new NodeList();
		Node a = new Node(), b = new Node(), c = new Node();
		list.addLast(a, 0);
		list.addLast(b, 0);
		list.addLast(c, 0);
		List<Node> seen = new ArrayList<>();
		for (Node node = list.first(16711935); node != null; node = list.next(0)) {
			seen.add(node);
			// Unlinking the node the cursor just returned must not lose the rest of the walk; b
			// and c are still reached.
			node.unlink(36);
		}
		assertEquals(List.of(a, b, c), seen);
		assertTrue(list.isEmpty(0));
	}

	@Test
	void removeFirstPopsTheHeadAndClearEmptiesTheList() {
		NodeList list = new NodeList();
		Node a = new Node(), b = new Node(), c = new Node();
		list.addLast(a, 0);
		list.addLast(b, 0);
		list.addLast(c, 0);
		assertEquals(a, list.removeFirst(0));
		assertNull(a.previous);
		assertEquals(List.of(b, c), walk(list));
		// clear detaches every remaining node, so c's previous link ends null, and removeFirst on
		// the emptied list gives null.
		list.clear(0);
		assertNull(list.removeFirst(0));
		assertNull(c.previous);
		assertTrue(list.isEmpty(0));
	}
}
