/*
 * Keeps a circular doubly linked list of ListNode objects around a sentinel head, with a cursor
 * for walking it. Nodes go in at the front (addBefore) or the back (addAfter, addLast, add), and
 * each first detaches from any list it is already in. Removal takes head.next and unlinks it.
 * firstNode and removeFirstOrNull set the cursor to the node after the one they return, and
 * takeCursor or advanceCursor then step it until it reaches the head, where it is cleared. The
 * class also holds unrelated statics, a LinkNode splice helper and a string length helper.
 */
package unnamed;

import java.applet.Applet;

public class LinkedQueue {

	public void addBefore(final ListNode listNode, final int n) {
		try {
			// A non-null previous marks the node as linked somewhere, so it is detached first.
			// Without this, its old neighbours would keep pointing at it.
			if (null != listNode.previous) {
				listNode.unlink((byte)80);
			}
			// Splices the node in right after the sentinel, making it the new first node: head<->A
			// becomes head<->N<->A.
			listNode.previous = this.head;
			listNode.next = this.head.next;
			// The node's own links must be set before these two writes, which make its neighbours
			// point back at it.
			listNode.previous.next = listNode;
			listNode.next.previous = listNode;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wh.k(" + ')');
		}
	}

	public void clear(final byte b) {
		try {
			// Each pass unlinks the current first node, and the loop ends when head.next points
			// back to the sentinel.
			while (true) {
				final ListNode listNode = this.head.next;
				if (listNode == this.head) {
					break;
				}
				listNode.unlink((byte)64);
			}
			// Clearing the cursor stops it from pointing at a node that was just removed.
			this.cursor = null;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wh.m(" + ')');
		}
	}

	public void addAfter(final ListNode listNode, final int n) {
		try {
			if (listNode.previous != null) {
				listNode.unlink((byte)60);
			}
			// Splices the node in before the sentinel, which is the back of the list: head<->A
			// becomes head<->A<->N.
			listNode.previous = this.head.previous;
			listNode.next = this.head;
			listNode.previous.next = listNode;
			listNode.next.previous = listNode;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wh.c(" + ')');
		}
	}

	/**
	 * Returns null for an empty queue; otherwise it detaches and returns the first node and leaves
	 * the cursor as it is.
	 */
	public ListNode removeFirst() {
		final ListNode listNode = this.head.next;
		if (listNode == this.head) {
			return null;
		}
		listNode.unlink((byte)108);
		return listNode;
	}

	/**
	 * The cursor must have been set by firstNode or removeFirstOrNull. With a null cursor, reading
	 * cursor.next throws NullPointerException.
	 */
	public ListNode advanceCursor() {
		final ListNode cursor = this.cursor;
		// Reaching the sentinel ends the walk: the cursor becomes null and null is returned.
		if (cursor == this.head) {
			this.cursor = null;
			return null;
		}
		this.cursor = cursor.next;
		return cursor;
	}

	/**
	 * Returns the first node and parks the cursor on its successor, so takeCursor next returns the
	 * second node. On an empty queue both the result and the cursor are null.
	 */
	public ListNode firstNode(final int n) {
		try {
			final ListNode listNode = this.head.next;
			if (listNode == this.head) {
				this.cursor = null;
				return null;
			}
			this.cursor = listNode.next;
			return listNode;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wh.b(" + ')');
		}
	}

	public ListNode takeCursor(final int n) {
		try {
			final ListNode cursor = this.cursor;
			if (cursor == this.head) {
				this.cursor = null;
				return null;
			}
			this.cursor = cursor.next;
			return cursor;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wh.q(" + ')');
		}
	}

	public ListNode removeNext(final int n) {
		try {
			final ListNode listNode = this.head.next;
			if (listNode == this.head) {
				return null;
			}
			listNode.unlink((byte)12);
			return listNode;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wh.l(" + ')');
		}
	}

	public void clearAll() {
		while (true) {
			final ListNode listNode = this.head.next;
			if (listNode == this.head) {
				break;
			}
			listNode.unlink((byte)-6);
		}
		this.cursor = null;
	}

	public void emptyAll() {
		while (true) {
			final ListNode listNode = this.head.next;
			if (listNode == this.head) {
				break;
			}
			listNode.unlink((byte)-25);
		}
		this.cursor = null;
	}

	public void clearList() {
		while (true) {
			final ListNode listNode = this.head.next;
			if (listNode == this.head) {
				break;
			}
			listNode.unlink((byte)-11);
		}
		this.cursor = null;
	}

	/**
	 * Works like firstNode: nothing is unlinked, and the cursor is set to the node after the one
	 * returned.
	 */
	public ListNode removeFirstOrNull() {
		final ListNode listNode = this.head.next;
		if (listNode == this.head) {
			this.cursor = null;
			return null;
		}
		this.cursor = listNode.next;
		return listNode;
	}

	/**
	 * Inserts listNode directly after anchor, which may be the head or any linked node. The anchor
	 * must be linked, so that anchor.next is non-null.
	 */
	public static void insertBetween(final ListNode listNode, final ListNode anchor) {
		if (listNode.previous != null) {
			listNode.unlink((byte)15);
		}
		listNode.previous = anchor;
		listNode.next = anchor.next;
		listNode.previous.next = listNode;
		listNode.next.previous = listNode;
	}

	public boolean isEmpty() {
		// The queue is empty exactly when the sentinel links to itself, the state the constructor
		// sets up.
		return this.head.next == this.head;
	}

	public ListNode pollFirst() {
		final ListNode listNode = this.head.next;
		if (listNode == this.head) {
			return null;
		}
		listNode.unlink((byte)5);
		return listNode;
	}

	public ListNode pollFirstAlt() {
		final ListNode listNode = this.head.next;
		if (listNode == this.head) {
			return null;
		}
		listNode.unlink((byte)39);
		return listNode;
	}

	// The head is a sentinel; an empty queue links it to itself.
	public LinkedQueue() {
		try {
			this.head = new ListNode();
			// Both links point at the head, so the insert methods can read head.previous and
			// head.next without null checks.
			this.head.next = this.head;
			this.head.previous = this.head;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wh.<init>(" + ')');
		}
	}

	public ListNode takeHead() {
		final ListNode listNode = this.head.next;
		if (listNode == this.head) {
			return null;
		}
		listNode.unlink((byte)60);
		return listNode;
	}

	public ListNode takeHeadAlt() {
		final ListNode listNode = this.head.next;
		if (listNode == this.head) {
			return null;
		}
		listNode.unlink((byte)-8);
		return listNode;
	}

	public boolean isEmptyChecked(final int n) {
		try {
			return this.head.next == this.head;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wh.y(" + ')');
		}
	}

	public ListNode advanceCursorAlt() {
		final ListNode cursor = this.cursor;
		if (cursor == this.head) {
			this.cursor = null;
			return null;
		}
		this.cursor = cursor.next;
		return cursor;
	}

	public boolean isEmptyFlag() {
		return this.head.next == this.head;
	}

	public boolean isEmptyState() {
		return this.head.next == this.head;
	}

	public void addLast(final ListNode listNode) {
		if (listNode.previous != null) {
			listNode.unlink((byte)-79);
		}
		listNode.previous = this.head.previous;
		listNode.next = this.head;
		listNode.previous.next = listNode;
		listNode.next.previous = listNode;
	}

	/**
	 * Inserts linkNode just before linkNode2, first detaching it through unlinkSecondary when its
	 * prev is set.
	 */
	public static void linkNodes(final LinkNode linkNode, final LinkNode linkNode2, final int n) {
		try {
			if (null != linkNode.prev) {
				linkNode.unlinkSecondary((byte)2);
			}
			linkNode.prev = linkNode2.prev;
			linkNode.next = linkNode2;
			((LinkNode)linkNode.prev).next = linkNode;
			((LinkNode)linkNode.next).prev = linkNode;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wh.k(" + ')');
		}
	}

	/**
	 * Returns the string length plus one, for example 5 for "abcd". A null string throws
	 * NullPointerException, which the catch rewraps.
	 */
	public static int lengthWithNull(final String s, final int n) {
		try {
			return s.length() + 1;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wh.o(" + ')');
		}
	}

	/**
	 * Sentinel node: head.next is the first element and head.previous the last.
	 */
	ListNode head;
	/**
	 * Node the next cursor step will return; null before a walk starts or after a walk has ended.
	 */
	ListNode cursor;
	public static Applet mainApplet;
	static int nestingDepth;
	public static int tickCounter;
	static Archive2 renderer;
	public static Applet hostApplet;

	/** Appends a node at the back of the queue; the same as addAfter. */
	public void add(ListNode listNode, int dummy) {
		this.addAfter(listNode, dummy);
	}

	/** The title given with the host applet (Slot.setAppletContext). */
	static String hostTitle;
}
