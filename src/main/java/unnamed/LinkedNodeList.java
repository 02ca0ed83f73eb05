/*
 * Keeps nodes in a circular doubly linked ring closed by a sentinel node, so an empty list is a
 * sentinel whose next and prev point to itself, and inserts and removals never meet a null
 * neighbour. Insert helpers rewire four pointers around an anchor, and a node that still has prev
 * set is first passed to unlinkSecondary. A single cursor field supports one walk at a time:
 * firstOrNull, advanceFrom or seekFrom place it, and the next-style methods return the node under
 * it and step on until the sentinel. Static drawing, component and colour-tag helpers sit
 * alongside and do not touch the list.
 */
package unnamed;

import java.awt.Component;
import java.util.Iterator;

public class LinkedNodeList implements Iterable {

	LinkNode cursor;

	public LinkNode sentinel;

	/**
	 * Returns the node under the cursor and moves the cursor to its successor, or clears the
	 * cursor and returns null at the sentinel. The cursor must have been placed first, because a
	 * null cursor fails the sentinel test and node.next is then read from null.
	 */
	public LinkNode advanceCursor() {
		LinkNode node = cursor;
		if (node == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = node.next;
			return node;
		}
	}

	/**
	 * Appends at the tail, between the sentinel's old prev and the sentinel. The first two writes
	 * must come before the last two, which reach the neighbours through node.prev and node.next.
	 */
	public void linkLast(LinkNode node) {
		if (null != node.prev) {
			node.unlinkSecondary((byte) 2);
		}

		node.prev = sentinel.prev;
		node.next = sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void pushBack(LinkNode node, byte dummy) {
		try {
			if (null != node.prev) {
				node.unlinkSecondary((byte) 2);
			}

			node.prev = sentinel.prev;
			node.next = sentinel;
			node.prev.next = node;
			node.next.prev = node;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.c(" + ')');
		}
	}

	/**
	 * Returns null while only the sentinel remains; otherwise it unlinks the head and returns it,
	 * without moving the cursor.
	 */
	public LinkNode pollFirst(int dummy) {
		try {
			LinkNode first = sentinel.next;
			if (sentinel == first) {
				return null;
			} else {
				first.unlinkSecondary((byte) 2);
				return first;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.l(" + ')');
		}
	}

	/**
	 * Walks the whole ring, so it costs one step per node; count(int) does the same walk.
	 */
	public int size() {
		int count = 0;

		for (LinkNode node = sentinel.next; sentinel != node; node = node.next) {
			++count;
		}

		return count;
	}

	/**
	 * Stops only when the sentinel links to itself, so each unlinkSecondary call must take the
	 * head off the ring; clearAll, emptyList, removeAllNodes and reset use the same loop.
	 */
	public void clear(int dummy) {
		try {
			while (sentinel.next != sentinel) {
				sentinel.next.unlinkSecondary((byte) 2);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.m(" + ')');
		}
	}

	public LinkNode takeNext(byte dummy) {
		try {
			LinkNode node = cursor;
			if (sentinel == node) {
				cursor = null;
				return null;
			} else {
				cursor = node.next;
				return node;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.y(" + ')');
		}
	}

	public int count(int dummy) {
		try {
			int count = 0;

			for (LinkNode node = sentinel.next; sentinel != node; node = node.next) {
				++count;
			}

			return count;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.s(" + ')');
		}
	}

	public void clearAll() {
		while (sentinel.next != sentinel) {
			sentinel.next.unlinkSecondary((byte) 2);
		}

	}

	public Iterator newIterator() {
		return new LinkedNodeIterator(this);
	}

	public Iterator iteratorCopy() {
		return new LinkedNodeIterator(this);
	}

	/**
	 * Starts a walk: it returns the head and leaves the cursor on the second node, or returns null
	 * and clears the cursor when the list is empty.
	 */
	public LinkNode firstOrNull(int dummy) {
		try {
			return advanceFrom(null, (byte) 25);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.b(" + ')');
		}
	}

	// Returns the start node (or the first one when null) and moves the cursor past it.
	LinkNode advanceFrom(LinkNode start, byte dummy) {
		try {
			LinkNode node;
			if (null == start) {
				node = sentinel.next;
			} else {
				node = start;
			}

			if (node == sentinel) {
				cursor = null;
				return null;
			} else {
				cursor = node.next;
				return node;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.q(" + ')');
		}
	}

	public LinkedNodeList() {
		try {
			sentinel = new LinkNode();
			sentinel.next = sentinel;
			sentinel.prev = sentinel;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.<init>(" + ')');
		}
	}

	public void emptyList() {
		while (sentinel.next != sentinel) {
			sentinel.next.unlinkSecondary((byte) 2);
		}

	}

	/**
	 * Places node just before anchor, so with the sentinel as anchor it matches linkLast;
	 * linkAfter runs the same steps.
	 */
	public static void linkBefore(LinkNode node, LinkNode anchor) {
		if (null != node.prev) {
			node.unlinkSecondary((byte) 2);
		}

		node.prev = anchor.prev;
		node.next = anchor;
		node.prev.next = node;
		node.next.prev = node;
	}

	public static void linkAfter(LinkNode node, LinkNode anchor) {
		if (null != node.prev) {
			node.unlinkSecondary((byte) 2);
		}

		node.prev = anchor.prev;
		node.next = anchor;
		node.prev.next = node;
		node.next.prev = node;
	}

	/**
	 * Places node just after anchor, so with the sentinel as anchor it becomes the new head;
	 * spliceBefore, linkAfterAlt and linkBeforeAlt run the same steps.
	 */
	public static void spliceAfter(LinkNode node, LinkNode anchor) {
		if (node.prev != null) {
			node.unlinkSecondary((byte) 2);
		}

		node.prev = anchor;
		node.next = anchor.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public static void spliceBefore(LinkNode node, LinkNode anchor) {
		if (node.prev != null) {
			node.unlinkSecondary((byte) 2);
		}

		node.prev = anchor;
		node.next = anchor.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void removeAllNodes() {
		while (sentinel.next != sentinel) {
			sentinel.next.unlinkSecondary((byte) 2);
		}

	}

	public static void linkAfterAlt(LinkNode node, LinkNode anchor) {
		if (node.prev != null) {
			node.unlinkSecondary((byte) 2);
		}

		node.prev = anchor;
		node.next = anchor.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public static void linkBeforeAlt(LinkNode node, LinkNode anchor) {
		if (node.prev != null) {
			node.unlinkSecondary((byte) 2);
		}

		node.prev = anchor;
		node.next = anchor.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	LinkNode seekFrom(LinkNode start) {
		LinkNode node;
		if (null == start) {
			node = sentinel.next;
		} else {
			node = start;
		}

		if (node == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = node.next;
			return node;
		}
	}

	/**
	 * Same step as advanceCursor, as are takeNext, nextAlt, nextRef and nextHandle.
	 */
	public LinkNode nextElement() {
		LinkNode node = cursor;
		if (sentinel == node) {
			cursor = null;
			return null;
		} else {
			cursor = node.next;
			return node;
		}
	}

	public LinkNode nextAlt() {
		LinkNode node = cursor;
		if (sentinel == node) {
			cursor = null;
			return null;
		} else {
			cursor = node.next;
			return node;
		}
	}

	public LinkNode nextRef() {
		LinkNode node = cursor;
		if (sentinel == node) {
			cursor = null;
			return null;
		} else {
			cursor = node.next;
			return node;
		}
	}

	public LinkNode nextHandle() {
		LinkNode node = cursor;
		if (sentinel == node) {
			cursor = null;
			return null;
		} else {
			cursor = node.next;
			return node;
		}
	}

	@Override
	public Iterator iterator() {
		try {
			return new LinkedNodeIterator(this);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.iterator(" + ')');
		}
	}

	public void reset() {
		while (sentinel.next != sentinel) {
			sentinel.next.unlinkSecondary((byte) 2);
		}

	}

	// Outer box, a 16 pixel header bar and the body below it.
	static void drawFrame(Camera camera, int x, int y, int width, int height, int borderColour, int fillColour, byte dummy) {
		// For y 0 and height 100, the border fill covers rows 0 to 99, the header rows 1 to 16,
		// row 17 stays border colour, and the body starts at row 18 with height 81, so row 99
		// remains the bottom edge.
		try {
			camera.fillRect(x, y, width, height, borderColour, (byte) -50);
			camera.fillRect(1 + x, y + 1, width - 2, 16, fillColour, (byte) -7);
			camera.drawRect(x + 1, y + 18, width - 2, -19 + height, fillColour, -290667283);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.af(" + ')');
		}
	}

	public static SharedState wrapComponent(Component component, byte dummy) {
		try {
			return new KeyMap(component);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.m(" + ')');
		}
	}

	// Red shades for a negative difference, green shades for a positive one, yellow for none.
	static String colorForDelta(int base, int value, byte dummy) {
		// Negative bands are tested first, then positive bands from the largest down, so each
		// delta gets one tag: base 10 and value 15 give delta 5, which fails every negative test
		// and both the > 9 and > 6 tests, then matches > 3. Only a delta of exactly 0 reaches the
		// last branch.
		try {
			int delta = value - base;
			if (delta < -9) {
				return TextColours.colourTag(16711680, -1525710577);
			} else if (delta < -6) {
				return TextColours.colourTag(16723968, -28227276);
			} else if (delta < -3) {
				return TextColours.colourTag(16740352, -461983209);
			} else if (delta < 0) {
				return TextColours.colourTag(16756736, 806612920);
			} else if (delta > 9) {
				return TextColours.colourTag(65280, -154396141);
			} else if (delta > 6) {
				return TextColours.colourTag(4259584, -421450620);
			} else if (delta > 3) {
				return TextColours.colourTag(8453888, -971205486);
			} else if (delta > 0) {
				return TextColours.colourTag(12648192, 417142647);
			} else {
				return TextColours.colourTag(16776960, -1052850763);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wy.by(" + ')');
		}
	}
}
