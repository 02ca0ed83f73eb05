/*
 * Walks a NodeList from the node after its sentinel up to the sentinel, implementing
 * java.util.Iterator over Node objects. nextNode holds the node the next call will return, and
 * lastNode the one last returned, which the remove methods unlink. resetTo, resetToList, rewind
 * and their twins restart the walk, and rewindAndNext and similar methods return the first node
 * after a restart. Static helpers search client.friends by name and flush CacheManager.
 */
package unnamed;

import java.util.Iterator;

public class NodeIterator implements Iterator {

	public boolean hasRemaining() {
		// True while nextNode is not the list's sentinel.
		return this.list.sentinel != this.nextNode;
	}

	public NodeIterator(final NodeList nodelist) {
		try {
			this.lastNode = null;
			this.list = nodelist;
			// Starts at the first real node. For an empty list this is the sentinel itself, so
			// hasNext is false at once.
			this.nextNode = this.list.sentinel.next;
			this.lastNode = null;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wd.<init>(" + ')');
		}
	}

	public boolean hasMoreItems() {
		return this.list.sentinel != this.nextNode;
	}

	public void resetTo(final NodeList nodelist) {
		this.list = nodelist;
		this.nextNode = this.list.sentinel.next;
		this.lastNode = null;
	}

	@Override
	public Object next() {
		try {
			Node node = this.nextNode;
			// Hitting the sentinel returns null and sets nextNode to null.
			if (node == this.list.sentinel) {
				node = null;
				this.nextNode = null;
			} else {
				this.nextNode = node.next;
			}
			// lastNode is set even when the result is null, so a remove after the end throws
			// IllegalStateException.
			this.lastNode = node;
			return node;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wd.next(" + ')');
		}
	}

	@Override
	public boolean hasNext() {
		try {
			return this.list.sentinel != this.nextNode;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wd.hasNext(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			// A remove needs a preceding next that returned a node. It works once per such call,
			// because lastNode is cleared after unlinking.
			if (this.lastNode == null) {
				throw new IllegalStateException();
			}
			// Unlinking the returned node does not disturb the walk, because nextNode has already
			// moved past it.
			this.lastNode.unlink((byte)36);
			this.lastNode = null;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wd.remove(" + ')');
		}
	}

	public boolean hasMoreEntries() {
		return this.list.sentinel != this.nextNode;
	}

	void resetCursor() {
		this.nextNode = this.list.sentinel.next;
		this.lastNode = null;
	}

	public boolean hasMoreElements() {
		return this.list.sentinel != this.nextNode;
	}

	public Object advance() {
		Node node = this.nextNode;
		if (node == this.list.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next;
		}
		this.lastNode = node;
		return node;
	}

	public Object advanceNode() {
		Node node = this.nextNode;
		if (node == this.list.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next;
		}
		this.lastNode = node;
		return node;
	}

	/**
	 * Keeps the same list and forgets lastNode, so any remove must follow a fresh next.
	 */
	void rewind(final byte b) {
		try {
			this.nextNode = this.list.sentinel.next;
			this.lastNode = null;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wd.n(" + ')');
		}
	}

	public void removeCurrent() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlink((byte)36);
		this.lastNode = null;
	}

	public void deleteCurrent() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlink((byte)36);
		this.lastNode = null;
	}

	public void unlinkCurrent() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlink((byte)36);
		this.lastNode = null;
	}

	public void resetToList(final NodeList list, final byte b) {
		try {
			this.list = list;
			this.nextNode = this.list.sentinel.next;
			this.lastNode = null;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wd.x(" + ')');
		}
	}

	void rewindCursor() {
		this.nextNode = this.list.sentinel.next;
		this.lastNode = null;
	}

	/**
	 * Restarts the walk and returns the first node, or null for an empty list. Afterwards nextNode
	 * points at the second node.
	 */
	public Node firstNode(final int n) {
		try {
			this.rewind((byte)-1);
			return (Node)this.next();
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wd.f(" + ')');
		}
	}

	public Node rewindAndNext() {
		this.rewind((byte)-82);
		return (Node)this.next();
	}

	public Node peekNode() {
		this.rewind((byte)-57);
		return (Node)this.next();
	}

	public Node rewindAndFirst() {
		this.rewind((byte)-55);
		return (Node)this.next();
	}

	/**
	 * Case-insensitive linear search over the first client.friendCount entries, with the count
	 * decoded by its multiplier. Returns the first matching index, or -1 for a null name or no
	 * match.
	 */
	public static final int indexOfName(final String s, final int n) {
		try {
			if (null == s) {
				return -1;
			}
			for (int i = 0; i < client.friendCount * 1557840217; ++i) {
				if (s.equalsIgnoreCase(client.friends[i].name)) {
					return i;
				}
			}
			return -1;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wd.lx(" + ')');
		}
	}

	public static boolean isNameOnline(final String s, final byte b) {
		try {
			if (s == null) {
				return false;
			}
			for (int i = 0; i < client.friendCount * 1557840217; ++i) {
				if (s.equalsIgnoreCase(client.friends[i].name)) {
					return true;
				}
			}
			// Besides the friend list, the local player's own name also counts as a match.
			return s.equalsIgnoreCase(ClientGlobals.localPlayer.name);
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wd.ln(" + ')');
		}
	}

	public static void flushCache(final int n) {
		try {
			CacheManager.flush((byte)-49);
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wd.c(" + ')');
		}
	}

	public static RenderHandle sharedHandle;
	/**
	 * Node last returned by a next-style call; null before any call, after a removal and after a
	 * reset.
	 */
	Node lastNode;
	NodeList list;
	Node nextNode;
	static StreamRequester sharedQueue;
}
