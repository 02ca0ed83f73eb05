/*
 * Keeps elements in a binary min-heap ordered by the comparator, or by each element's compareTo
 * when the comparator is null, and pairs the heap array with a HashMap from element to its
 * HeapNode. The map rejects duplicates, answers contains in one lookup and finds any element's
 * slot, so that element can be removed without a scan. Each HeapNode records its own slot, so
 * every move in siftUp, siftDownFrom and the removal paths rewrites that slot alongside the array.
 * The count and node slot fields are kept scaled, and each read or write applies a fixed
 * multiplier. Several public methods repeat the same insert, removal or poll steps under other
 * names.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IndexedPriorityQueue extends AbstractQueue {
	/**
	 * Heap array: slots 0 to size-1 hold nodes and the rest are null. The children of slot i are
	 * 2i+1 and 2i+2, and its parent is (i-1)>>>1.
	 */
	HeapNode[] heap;
	/**
	 * Stored scaled: every read multiplies by -1573335367 to get the size that size() reports.
	 * Inserts subtract 337848439 and removals subtract -337848439, the opposite step.
	 */
	int count;
	/**
	 * Maps each element to its HeapNode, so the elements' equals and hashCode decide duplicates
	 * and lookups. It must hold exactly the elements in the heap.
	 */
	Map indexMap;
	/**
	 * When null, elements are cast to Comparable, so a non-Comparable element fails with
	 * ClassCastException at its first comparison.
	 */
	final Comparator comparator;
	/**
	 * Changed by subtracting 1459081295 on each insert and removal.
	 */
	int modCount;

	@Override
	public int size() {
		try {
			return -1573335367 * count;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.size(" + ')');
		}
	}

	/**
	 * initial sets the array length. A value of 0 works because growHeap makes 1 + 2*0 = 1 slot on
	 * the first offer, while a negative value fails in the array allocation and is rethrown
	 * through wrapException.
	 */
	public IndexedPriorityQueue(int initial, Comparator comparator) {
		try {
			modCount = 0;
			heap = new HeapNode[initial];
			indexMap = new HashMap();
			this.comparator = comparator;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.<init>(" + ')');
		}
	}

	public IndexedPriorityQueue(int initial) {
		this(initial, null);
	}

	@Override
	public boolean remove(Object obj) {
		try {
			// The map entry goes first, so an element not in the queue returns false with nothing
			// changed.
			HeapNode node = (HeapNode) indexMap.remove(obj);
			if (null == node) {
				return false;
			} else {
				modCount -= 1459081295;
				// After this step the size equals the slot of the last node, which is the slot to
				// vacate.
				count -= -337848439;
				// The node's slot is read through -1186221987. If the removed node sat in the last
				// slot, clearing that slot keeps the heap valid.
				if (-1573335367 * count == -1186221987 * node.index) {
					heap[count * -1573335367] = null;
					return true;
				} else {
					// Otherwise the last node fills the hole. Its stored index is copied as is,
					// since both nodes keep the field in the same scaled form, so it now reads as
					// the hole's slot.
					HeapNode last = heap[count * -1573335367];
					heap[-1573335367 * count] = null;
					heap[-1186221987 * node.index] = last;
					heap[-1186221987 * node.index].index = 1 * node.index;
					// The moved node may be larger than its new children or smaller than its new
					// parent. If siftDownFrom leaves it in place, siftUp is tried. In heap
					// [1,5,2,6,7,3,4], removing 6 puts 4 into slot 3, which has no children at
					// size 6, and 4 < 5 lifts it to slot 1.
					siftDownFrom(-1186221987 * node.index, (byte) 27);
					if (last == heap[-1186221987 * node.index]) {
						siftUp(node.index * -1186221987, 519699323);
					}
					return true;
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.remove(" + ')');
		}
	}

	@Override
	public boolean offer(Object obj) {
		try {
			// A duplicate throws IllegalArgumentException with an empty message, which the catch
			// below passes through ColourTables.wrapException.
			if (indexMap.containsKey(obj)) {
				throw new IllegalArgumentException("");
			} else {
				modCount -= 1459081295;
				// The current size is also the first free slot.
				int index = -1573335367 * count;
				// A full array grows to 2n+1 slots before the write.
				if (index >= heap.length) {
					growHeap((byte) 7);
				}

				count -= 337848439;
				// Slot 0 has no parent, so the first element needs no sift.
				if (0 == index) {
					heap[0] = new HeapNode(obj, 0);
					indexMap.put(obj, heap[0]);
					return true;
				} else {
					// siftUp rewrites the node's stored slot wherever the node comes to rest.
					heap[index] = new HeapNode(obj, index);
					indexMap.put(obj, heap[index]);
					siftUp(index, 519699323);
					return true;
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.offer(" + ')');
		}
	}

	@Override
	public Object peek() {
		try {
			// The root holds the least element; an empty queue gives null.
			if (count * -1573335367 == 0) {
				return null;
			} else {
				return heap[0].payload;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.peek(" + ')');
		}
	}

	/**
	 * Builds a new HeapIterator over this queue on each call, as iterator() and entryIterator()
	 * do.
	 */
	public Iterator heapIterator() {
		return new HeapIterator(this);
	}

	/**
	 * Same value as size() and getSize().
	 */
	public int getCount() {
		return -1573335367 * count;
	}

	/**
	 * Lifts the node at index by moving each larger parent down one level and writing the node
	 * once where it stops, rather than swapping at every step. A parent that compares equal stops
	 * the climb. Slots are stored as index * -32922635, while reads multiply by -1186221987.
	 */
	void siftUp(int index, int dummy) {
		try {
			HeapNode target;
			int parentIndex;
			HeapNode parent;
			for (target = heap[index]; index > 0; index = parentIndex) {
				// The parent of slot 5 or slot 6 is (5-1)>>>1 = (6-1)>>>1 = 2.
				parentIndex = index - 1 >>> 1;
				parent = heap[parentIndex];
				if (null != comparator) {
					if (comparator.compare(target.payload, parent.payload) >= 0) {
						break;
					}
				} else if (((Comparable) target.payload).compareTo(parent.payload) >= 0) {
					break;
				}

				// The parent drops into the child slot and its stored slot follows it.
				heap[index] = parent;
				heap[index].index = index * -32922635;
			}

			// The rising node lands in the last vacated slot, or stays put if no parent moved.
			heap[index] = target;
			heap[index].index = -32922635 * index;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.c(" + ')');
		}
	}

	/**
	 * Inserts a new entry into the queue at the position given by its
	 * ordering. If the object already exists in the queue,
	 * an exception is thrown to prevent duplicates.
	 *
	 * @param obj the object to be added to the queue
	 * @return true if the object has been successfully added
	 * @throws IllegalArgumentException if the object already exists in the queue
	 */
	public boolean addEntry(Object obj) {
		if (indexMap.containsKey(obj)) {
			throw new IllegalArgumentException("");
		} else {
			modCount -= 1459081295;
			int index = -1573335367 * count;
			if (index >= heap.length) {
				growHeap((byte) 7);
			}

			count -= 337848439;
			if (0 == index) {
				heap[0] = new HeapNode(obj, 0);
				indexMap.put(obj, heap[0]);
				return true;
			} else {
				heap[index] = new HeapNode(obj, index);
				indexMap.put(obj, heap[index]);
				siftUp(index, 519699323);
				return true;
			}
		}
	}

	@Override
	public boolean contains(Object obj) {
		try {
			// Answered from the map in one hash lookup instead of a heap scan.
			return indexMap.containsKey(obj);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.contains(" + ')');
		}
	}

	@Override
	public Object[] toArray() {
		try {
			// super.toArray fills the array through size() and iterator(). Only this copy is
			// sorted, so the heap is untouched. Natural ordering needs Comparable elements.
			Object[] array = super.toArray();
			if (comparator != null) {
				Arrays.sort(array, comparator);
			} else {
				Arrays.sort(array);
			}

			return array;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.toArray(" + ')');
		}
	}

	@Override
	public Iterator iterator() {
		try {
			return new HeapIterator(this);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.iterator(" + ')');
		}
	}

	void grow() {
		// The new length is 2n+1, so 0 grows to 1, 1 to 3 and 3 to 7. The +1 lets an empty array
		// grow.
		int newSize = 1 + (heap.length << 1);
		heap = (HeapNode[]) (HeapNode[]) Arrays.copyOf(heap, newSize);
	}

	void growCopy() {
		// Same growth as grow.
		int newSize = 1 + (heap.length << 1);
		heap = (HeapNode[]) (HeapNode[]) Arrays.copyOf(heap, newSize);
	}

	/**
	 * Checks if the queue contains an entry associated with the given object.
	 *
	 * @param obj the object used as a key to retrieve the priority queue entry
	 * @return true if an entry exists in the internal index map, false otherwise
	 */
	public boolean hasKey(Object obj) {
		return indexMap.containsKey(obj);
	}

	void growBuffer() {
		// Same growth as grow.
		int newSize = 1 + (heap.length << 1);
		heap = (HeapNode[]) (HeapNode[]) Arrays.copyOf(heap, newSize);
	}

	/**
	 * Returns a sorted array containing all elements in the queue's heap.
	 * The elements are sorted according to the queue's natural ordering or
	 * its comparator, if one was provided during construction.
	 *
	 * @return a sorted array of the elements in this queue
	 */
	public Object[] toSortedArray() {
		Object[] array = super.toArray();
		if (comparator != null) {
			Arrays.sort(array, comparator);
		} else {
			Arrays.sort(array);
		}

		return array;
	}

	void sinkAt(int index) {
		HeapNode target = heap[index];
		// Slots below size/2 have at least a left child. At size 7 the limit is 3, so slots 0-2
		// may move down and slots 3-6 are leaves.
		int limit = -1573335367 * count >>> 1;

		while (index < limit) {
			int left = (index << 1) + 1;
			HeapNode leftNode = heap[left];
			int right = (index << 1) + 2;
			// The right slot may be null or past the size; it is compared only when right < size.
			HeapNode rightNode = heap[right];
			int bestChild;
			if (null != comparator) {
				// Picks the smaller child; on a tie the left child wins.
				if (right < -1573335367 * count && comparator.compare(leftNode.payload, rightNode.payload) > 0) {
					bestChild = right;
				} else {
					bestChild = left;
				}
			} else if (right < -1573335367 * count && ((Comparable) leftNode.payload).compareTo(rightNode.payload) > 0) {
				bestChild = right;
			} else {
				bestChild = left;
			}

			int order;
			if (null != comparator) {
				order = comparator.compare(target.payload, heap[bestChild].payload);
			} else {
				order = ((Comparable) target.payload).compareTo(heap[bestChild].payload);
			}

			// Stops once the sinking node is no larger than that child, so equal keys do not trade
			// places.
			if (order <= 0) {
				break;
			}

			// The child rises into the current slot and gets its new stored slot before the walk
			// descends.
			heap[index] = heap[bestChild];
			heap[index].index = -32922635 * index;
			index = bestChild;
		}

		// The sinking node lands in the last vacated slot.
		heap[index] = target;
		heap[index].index = -32922635 * index;
	}

	/**
	 * Retrieves the smallest element from the queue without removing it.
	 *
	 * @return the element with the lowest priority, or null if the queue is empty.
	 */
	public Object peekMin() {
		if (count * -1573335367 == 0) {
			return null;
		} else {
			return heap[0].payload;
		}
	}

	/**
	 * Removes and returns the root. The last node moves to slot 0 and sinks: heap [1,3,2,4]
	 * becomes [4,3,2] at size 3, then 4 trades places with its smaller child 2, giving [2,3,4].
	 */
	public Object extractMin() {
		if (0 == count * -1573335367) {
			return null;
		} else {
			modCount -= 1459081295;
			Object minimum = heap[0].payload;
			indexMap.remove(minimum);
			count -= -337848439;
			if (0 == count * -1573335367) {
				// Removing the only element just clears slot 0.
				heap[count * -1573335367] = null;
			} else {
				heap[0] = heap[count * -1573335367];
				// A stored 0 reads back as slot 0 whatever the multiplier.
				heap[0].index = 0;
				heap[-1573335367 * count] = null;
				siftDownFrom(0, (byte) 27);
			}

			return minimum;
		}
	}

	/**
	 * Same root removal as extractMin and poll.
	 */
	public Object removeMin() {
		if (0 == count * -1573335367) {
			return null;
		} else {
			modCount -= 1459081295;
			Object minimum = heap[0].payload;
			indexMap.remove(minimum);
			count -= -337848439;
			if (0 == count * -1573335367) {
				heap[count * -1573335367] = null;
			} else {
				heap[0] = heap[count * -1573335367];
				heap[0].index = 0;
				heap[-1573335367 * count] = null;
				siftDownFrom(0, (byte) 27);
			}

			return minimum;
		}
	}

	/**
	 * Same root removal as extractMin and poll.
	 */
	public Object popMin() {
		if (0 == count * -1573335367) {
			return null;
		} else {
			modCount -= 1459081295;
			Object minimum = heap[0].payload;
			indexMap.remove(minimum);
			count -= -337848439;
			if (0 == count * -1573335367) {
				heap[count * -1573335367] = null;
			} else {
				heap[0] = heap[count * -1573335367];
				heap[0].index = 0;
				heap[-1573335367 * count] = null;
				siftDownFrom(0, (byte) 27);
			}

			return minimum;
		}
	}

	/**
	 * Same removal of an arbitrary element as remove(Object), with false for an absent element.
	 */
	public boolean removeEntry(Object obj) {
		HeapNode node = (HeapNode) indexMap.remove(obj);
		if (null == node) {
			return false;
		} else {
			modCount -= 1459081295;
			count -= -337848439;
			if (-1573335367 * count == -1186221987 * node.index) {
				heap[count * -1573335367] = null;
				return true;
			} else {
				HeapNode last = heap[count * -1573335367];
				heap[-1573335367 * count] = null;
				heap[-1186221987 * node.index] = last;
				heap[-1186221987 * node.index].index = 1 * node.index;
				siftDownFrom(-1186221987 * node.index, (byte) 27);
				if (last == heap[-1186221987 * node.index]) {
					siftUp(node.index * -1186221987, 519699323);
				}

				return true;
			}
		}
	}

	/**
	 * Same removal of an arbitrary element as remove(Object).
	 */
	public boolean deleteEntry(Object obj) {
		HeapNode node = (HeapNode) indexMap.remove(obj);
		if (null == node) {
			return false;
		} else {
			modCount -= 1459081295;
			count -= -337848439;
			if (-1573335367 * count == -1186221987 * node.index) {
				heap[count * -1573335367] = null;
				return true;
			} else {
				HeapNode last = heap[count * -1573335367];
				heap[-1573335367 * count] = null;
				heap[-1186221987 * node.index] = last;
				heap[-1186221987 * node.index].index = 1 * node.index;
				siftDownFrom(-1186221987 * node.index, (byte) 27);
				if (last == heap[-1186221987 * node.index]) {
					siftUp(node.index * -1186221987, 519699323);
				}

				return true;
			}
		}
	}

	/**
	 * Returns a sorted array snapshot of the queued elements.
	 * The elements are sorted based on:
	 * - The provided comparator if one was given during construction
	 * - Natural ordering if no comparator was provided
	 *
	 * @return a sorted array containing all elements in the queue
	 */
	public Object[] sortedSnapshot() {
		Object[] array = super.toArray();
		if (comparator != null) {
			Arrays.sort(array, comparator);
		} else {
			Arrays.sort(array);
		}

		return array;
	}

	/**
	 * Same climb as siftUp, with the comparison result held in one variable.
	 */
	void bubbleUp(int index) {
		HeapNode target = heap[index];

		while (index > 0) {
			int parentIndex = index - 1 >>> 1;
			HeapNode parent = heap[parentIndex];
			int order;
			if (null != comparator) {
				order = comparator.compare(target.payload, parent.payload);
			} else {
				order = ((Comparable) target.payload).compareTo(parent.payload);
			}

			if (order >= 0) {
				break;
			}

			heap[index] = parent;
			heap[index].index = -32922635 * index;
			index = parentIndex;
		}

		heap[index] = target;
		heap[index].index = -32922635 * index;
	}

	/**
	 * Same insert as offer, including the duplicate check.
	 */
	public boolean insertItem(Object obj) {
		if (indexMap.containsKey(obj)) {
			throw new IllegalArgumentException("");
		} else {
			modCount -= 1459081295;
			int index = -1573335367 * count;
			if (index >= heap.length) {
				growHeap((byte) 7);
			}

			count -= 337848439;
			if (0 == index) {
				heap[0] = new HeapNode(obj, 0);
				indexMap.put(obj, heap[0]);
				return true;
			} else {
				heap[index] = new HeapNode(obj, index);
				indexMap.put(obj, heap[index]);
				siftUp(index, 519699323);
				return true;
			}
		}
	}

	/**
	 * Same sink as siftDownFrom.
	 */
	void siftDown(int index) {
		HeapNode target = heap[index];
		int limit = -1573335367 * count >>> 1;

		while (index < limit) {
			int child = (index << 1) + 1;
			HeapNode leftChild = heap[child];
			int rightChild = (index << 1) + 2;
			HeapNode rightChildNode = heap[rightChild];
			int bestChild;
			if (null != comparator) {
				if (rightChild < -1573335367 * count && comparator.compare(leftChild.payload, rightChildNode.payload) > 0) {
					bestChild = rightChild;
				} else {
					bestChild = child;
				}
			} else if (rightChild < -1573335367 * count && ((Comparable) leftChild.payload).compareTo(rightChildNode.payload) > 0) {
				bestChild = rightChild;
			} else {
				bestChild = child;
			}

			int child2;
			if (null != comparator) {
				child2 = comparator.compare(target.payload, heap[bestChild].payload);
			} else {
				child2 = ((Comparable) target.payload).compareTo(heap[bestChild].payload);
			}

			if (child2 <= 0) {
				break;
			}

			heap[index] = heap[bestChild];
			heap[index].index = -32922635 * index;
			index = bestChild;
		}

		heap[index] = target;
		heap[index].index = -32922635 * index;
	}

	/**
	 * Same sink as siftDownFrom.
	 */
	void siftDownCopy(int index) {
		HeapNode target = heap[index];
		int limit = -1573335367 * count >>> 1;

		while (index < limit) {
			int child = (index << 1) + 1;
			HeapNode leftChild = heap[child];
			int rightChild = (index << 1) + 2;
			HeapNode rightChildNode = heap[rightChild];
			int bestChild;
			if (null != comparator) {
				if (rightChild < -1573335367 * count && comparator.compare(leftChild.payload, rightChildNode.payload) > 0) {
					bestChild = rightChild;
				} else {
					bestChild = child;
				}
			} else if (rightChild < -1573335367 * count && ((Comparable) leftChild.payload).compareTo(rightChildNode.payload) > 0) {
				bestChild = rightChild;
			} else {
				bestChild = child;
			}

			int child2;
			if (null != comparator) {
				child2 = comparator.compare(target.payload, heap[bestChild].payload);
			} else {
				child2 = ((Comparable) target.payload).compareTo(heap[bestChild].payload);
			}

			if (child2 <= 0) {
				break;
			}

			heap[index] = heap[bestChild];
			heap[index].index = -32922635 * index;
			index = bestChild;
		}

		heap[index] = target;
		heap[index].index = -32922635 * index;
	}

	/**
	 * Doubles the length and adds one, as grow does. Arrays.copyOf keeps the existing nodes and
	 * fills the new slots with null.
	 */
	void growHeap(byte dummy) {
		try {
			int newSize = 1 + (heap.length << 1);
			heap = (HeapNode[]) (HeapNode[]) Arrays.copyOf(heap, newSize);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.m(" + ')');
		}
	}

	@Override
	public Object poll() {
		try {
			if (0 == count * -1573335367) {
				return null;
			} else {
				modCount -= 1459081295;
				Object minimum = heap[0].payload;
				indexMap.remove(minimum);
				count -= -337848439;
				if (0 == count * -1573335367) {
					heap[count * -1573335367] = null;
				} else {
					heap[0] = heap[count * -1573335367];
					heap[0].index = 0;
					heap[-1573335367 * count] = null;
					siftDownFrom(0, (byte) 27);
				}

				return minimum;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.poll(" + ')');
		}
	}

	void growStore() {
		// Same growth as grow.
		int newSize = 1 + (heap.length << 1);
		heap = (HeapNode[]) (HeapNode[]) Arrays.copyOf(heap, newSize);
	}

	/**
	 * Every removal path calls this after the size has shrunk, so the node being sunk is compared
	 * only against slots still in the heap.
	 */
	void siftDownFrom(int index, byte dummy) {
		try {
			HeapNode target = heap[index];
			int limit = -1573335367 * count >>> 1;

			while (index < limit) {
				int child = (index << 1) + 1;
				HeapNode leftChild = heap[child];
				int rightChild = (index << 1) + 2;
				HeapNode rightChildNode = heap[rightChild];
				int bestChild;
				if (null != comparator) {
					if (rightChild < -1573335367 * count && comparator.compare(leftChild.payload, rightChildNode.payload) > 0) {
						bestChild = rightChild;
					} else {
						bestChild = child;
					}
				} else if (rightChild < -1573335367 * count && ((Comparable) leftChild.payload).compareTo(rightChildNode.payload) > 0) {
					bestChild = rightChild;
				} else {
					bestChild = child;
				}

				int order;
				if (null != comparator) {
					order = comparator.compare(target.payload, heap[bestChild].payload);
				} else {
					order = ((Comparable) target.payload).compareTo(heap[bestChild].payload);
				}

				if (order <= 0) {
					break;
				}

				heap[index] = heap[bestChild];
				heap[index].index = -32922635 * index;
				index = bestChild;
			}

			heap[index] = target;
			heap[index].index = -32922635 * index;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anw.k(" + ')');
		}
	}

	/**
	 * Returns an iterator over the entries in this priority queue.
	 *
	 * @return an Iterator that allows traversal through the entries in the heap
	 */
	public Iterator entryIterator() {
		return new HeapIterator(this);
	}

	/**
	 * Same removal of an arbitrary element as remove(Object).
	 */
	public boolean eraseEntry(Object obj) {
		HeapNode node = (HeapNode) indexMap.remove(obj);
		if (null == node) {
			return false;
		} else {
			modCount -= 1459081295;
			count -= -337848439;
			if (-1573335367 * count == -1186221987 * node.index) {
				heap[count * -1573335367] = null;
				return true;
			} else {
				HeapNode last = heap[count * -1573335367];
				heap[-1573335367 * count] = null;
				heap[-1186221987 * node.index] = last;
				heap[-1186221987 * node.index].index = 1 * node.index;
				siftDownFrom(-1186221987 * node.index, (byte) 27);
				if (last == heap[-1186221987 * node.index]) {
					siftUp(node.index * -1186221987, 519699323);
				}

				return true;
			}
		}
	}

	/**
	 * Same value as size() and getCount().
	 */
	public int getSize() {
		return -1573335367 * count;
	}
}
