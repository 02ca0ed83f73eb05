/*
 * Checks IndexedPriorityQueue: removing an element from inside the heap keeps poll order, offering
 * a value already held throws, a given comparator replaces natural order, and an iterator throws
 * ConcurrentModificationException after the queue changes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ConcurrentModificationException;
import java.util.Comparator;
import java.util.Iterator;
import org.junit.jupiter.api.Test;

class IndexedPriorityQueueTest {

	@Test
	void pollsInPriorityOrderAfterRemovingFromTheMiddle() {
		IndexedPriorityQueue queue = new IndexedPriorityQueue(1);
		for (int value : new int[] {5, 3, 8, 1, 9, 2})
			queue.offer(value);
		// After these offers 1 is at the root, so 3 sits inside the heap and its removal must
		// restore order for the polls below.
		assertTrue(queue.remove(3));
		assertFalse(queue.remove(3));
		// 5 is still queued, so offering it again throws.
		assertThrows(RuntimeException.class, () -> queue.offer(5));
		StringBuilder order = new StringBuilder();
		while (!queue.isEmpty())
			order.append(queue.poll()).append(' ');
		assertEquals("1 2 5 8 9 ", order.toString());
	}

	@Test
	void usesTheComparatorWhenGiven() {
		IndexedPriorityQueue queue = new IndexedPriorityQueue(4, Comparator.reverseOrder());
		queue.offer(1);
		queue.offer(7);
		queue.offer(4);
		assertEquals(7, queue.peek());
	}

	@Test
	void iteratorFailsOnceTheQueueChanges() {
		IndexedPriorityQueue queue = new IndexedPriorityQueue(4);
		queue.offer(1);
		queue.offer(2);
		Iterator it = queue.iterator();
		assertEquals(1, it.next());
		queue.offer(3);
		// Offering 3 after the iterator was made changes the queue, so its next call fails.
		assertThrows(ConcurrentModificationException.class, it::next);
	}
}
