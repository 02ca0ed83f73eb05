/*
 * Exercises a keyed hash table of linked nodes: lookup by key walks a bucket's chain, takeNextNode
 * continues from the last match, put refiles a node already filed, and iteration and clearBuckets
 * unlink every node. The expected iteration order shows buckets visited in index order, each in
 * insertion order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class NodeHashTable2Test {

	@Test
	void findsByKeyAcrossAChainOfCollidingKeys() {
		NodeHashTable2 table = new NodeHashTable2(8);
		Node a = new Node(), b = new Node(), c = new Node();
		table.put(a, 1);
		table.put(b, 9);
		// With 8 buckets, keys 1, 9 and 17 all leave remainder 1, so they share one chain and get
		// must step past earlier entries to find the later ones.
		table.put(c, 17);
		assertSame(b, table.get(9));
		assertSame(c, table.get(17));
		// No later node in the chain has key 17, so the continued search ends in null.
		assertNull(table.takeNextNode((byte) 0));
		assertNull(table.get(25));
		assertEquals(4356572401218184725L * a.key, 1L);
	}

	@Test
	void equalKeysComeOutInInsertionOrder() {
		NodeHashTable2 table = new NodeHashTable2(4);
		Node a = new Node(), b = new Node(), other = new Node();
		table.put(a, 6);
		table.put(other, 2);
		// Keys 2 and 6 share a bucket when there are 4, so other sits between a and b in the chain
		// and takeNextNode must step over it.
		table.put(b, 6);
		assertSame(a, table.get(6));
		assertSame(b, table.takeNextNode((byte) 0));
		assertNull(table.takeNextNode((byte) 0));
	}

	@Test
	void puttingALinkedNodeRefilesIt() {
		NodeHashTable2 table = new NodeHashTable2(4);
		Node a = new Node();
		table.put(a, 1);
		// Putting a filed node again takes it out of its old key first, so key 1 no longer finds
		// it.
		table.put(a, 3);
		assertNull(table.get(1));
		assertSame(a, table.get(3));
		a.unlink(36);
		assertNull(table.get(3));
	}

	@Test
	void iteratesEveryNodeAndRemovesThroughTheIterator() {
		NodeHashTable2 table = new NodeHashTable2(4);
		List<Node> nodes = new ArrayList<>();
		for (int key = 0; key < 6; key++) {
			Node node = new Node();
			nodes.add(node);
			table.put(node, key);
		}
		List<Object> seen = new ArrayList<>();
		for (Iterator it = table.iterator(); it.hasNext(); ) {
			seen.add(it.next());
			it.remove();
		}
		// Order is by bucket with 4 buckets: keys 0 and 4, then 1 and 5, then 2, then 3.
		assertEquals(List.of(nodes.get(0), nodes.get(4), nodes.get(1), nodes.get(5), nodes.get(2), nodes.get(3)), seen);
		assertEquals(0, table.countNodes(0));
	}

	@Test
	void clearEmptiesEveryBucket() {
		NodeHashTable2 table = new NodeHashTable2(2);
		Node a = new Node();
		table.put(a, 0);
		table.put(new Node(), 1);
		// Clearing unlinks each node, leaving its previous link null.
		table.clearBuckets(0);
		assertNull(table.get(0));
		assertNull(a.previous);
		assertEquals(0, table.countNodes(0));
	}
}
