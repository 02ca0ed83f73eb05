package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an IndexedPriorityQueue in heap-array order (not in priority order) and fails fast when the
 * queue is changed during the walk.
 */
public class HeapIterator implements Iterator {

	IndexedPriorityQueue queue;

	int expectedModCount;

	int position;

	HeapIterator(IndexedPriorityQueue queue) {
		this.queue = queue;
		// Takes a snapshot of the queue's change count; any later change makes next throw.
		expectedModCount = queue.modCount;
	}

	@Override
	public boolean hasNext() {
		// hasNext does not check for changes; only next does.
		return position < queue.count * -1573335367;
	}

	@Override
	public Object next() {
		if (queue.modCount != expectedModCount)
			throw new ConcurrentModificationException();
		if (position >= queue.count * -1573335367)
			throw new NoSuchElementException();
		// Position advances only after both checks pass.
		return queue.heap[position++].payload;
	}

	/** The state of the pending request of ClientActions' session packets; null reads as PacketTypeRegistry.NONE. */
	static PacketTypeRegistry menuState;
}
