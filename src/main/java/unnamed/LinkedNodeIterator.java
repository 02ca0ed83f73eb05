/*
 * Walks a LinkedNodeList whose sentinel node marks both the start and the end. The walk begins at
 * sentinel.next and finishes when the cursor reaches the sentinel again. lastReturned remembers
 * the node handed out by the latest next-style call, so that remove or an unlink method can detach
 * it once. The three static helpers read values from a ScriptState to set a session flag, keep a
 * cache entry in step, or run a component script.
 */
package unnamed;

import java.util.Iterator;

public class LinkedNodeIterator implements Iterator {

	LinkedNodeList list;

	/**
	 * The node that the next call to next will return. Reaching the sentinel means the walk is
	 * over.
	 */
	LinkNode cursor;

	/**
	 * Set by next-style calls and cleared by reset and removal; a null value forbids removal.
	 */
	LinkNode lastReturned;

	/**
	 * Points the cursor back at the first real node and forgets the last returned node, so a
	 * removal before the next call fails.
	 */
	void resetCursor() {
		cursor = ((LinkNode) list.sentinel).next;
		lastReturned = null;
	}

	void resetToHead(byte dummy) {
		try {
			cursor = ((LinkNode) list.sentinel).next;
			lastReturned = null;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wn.x(" + ')');
		}
	}

	/**
	 * Rewinds and returns the first node, or null if the list holds only the sentinel.
	 */
	public LinkNode first() {
		resetToHead((byte) -75);
		return (LinkNode) next();
	}

	public LinkedNodeIterator(LinkedNodeList linkedlist) {
		try {
			lastReturned = null;
			list = linkedlist;
			cursor = ((LinkNode) list.sentinel).next;
			lastReturned = null;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wn.<init>(" + ')');
		}
	}

	@Override
	public boolean hasNext() {
		try {
			// The comparison is by reference: the walk ends once the cursor is back at the
			// sentinel.
			return list.sentinel != cursor;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wn.hasNext(" + ')');
		}
	}

	public LinkNode firstAfterReset(int dummy) {
		try {
			resetToHead((byte) -9);
			return (LinkNode) next();
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wn.n(" + ')');
		}
	}

	public boolean hasMore() {
		return list.sentinel != cursor;
	}

	public boolean hasCurrent() {
		return list.sentinel != cursor;
	}

	public boolean hasRemaining() {
		return list.sentinel != cursor;
	}

	public boolean canAdvance() {
		return list.sentinel != cursor;
	}

	/**
	 * Same stepping as next. At the end it returns null, clears the cursor and records null, so a
	 * following unlink call throws.
	 */
	public Object advance() {
		LinkNode link = cursor;
		if (list.sentinel == link) {
			link = null;
			cursor = null;
		} else {
			cursor = link.next;
		}
		lastReturned = link;
		return link;
	}

	public Object nextNode() {
		LinkNode link = cursor;
		if (list.sentinel == link) {
			link = null;
			cursor = null;
		} else {
			cursor = link.next;
		}
		lastReturned = link;
		return link;
	}

	/**
	 * Needs a node from a preceding next-style call and passes it to unlinkSecondary. A second
	 * call without another next throws IllegalStateException.
	 */
	public void unlinkLast() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlinkSecondary((byte) 2);
		lastReturned = null;
	}

	public void unlinkCurrent() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlinkSecondary((byte) 2);
		lastReturned = null;
	}

	public LinkNode firstNode() {
		resetToHead((byte) -23);
		return (LinkNode) next();
	}

	public void unlinkRecent() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlinkSecondary((byte) 2);
		lastReturned = null;
	}

	void rewind() {
		cursor = ((LinkNode) list.sentinel).next;
		lastReturned = null;
	}

	public LinkNode headNode() {
		resetToHead((byte) -43);
		return (LinkNode) next();
	}

	public LinkNode getFirst() {
		resetToHead((byte) -78);
		return (LinkNode) next();
	}

	@Override
	public void remove() {
		try {
			if (lastReturned == null) {
				throw new IllegalStateException();
			}
			lastReturned.unlinkSecondary((byte) 2);
			lastReturned = null;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wn.remove(" + ')');
		}
	}

	/**
	 * Steps the cursor forward and records the returned node for remove.
	 */
	@Override
	public Object next() {
		try {
			LinkNode link = cursor;
			if (list.sentinel == link) {
				link = null;
				cursor = null;
			} else {
				cursor = link.next;
			}
			lastReturned = link;
			return link;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wn.next(" + ')');
		}
	}

	/**
	 * Acts only when the product of client.gameState and 1766317249 equals 2. In any other state
	 * nothing is popped, and the stack is left as it was. Otherwise it pops one int and sets
	 * Session.enabled to true exactly when that value is 1.
	 */
	static final void setBooleanFromState(ScriptState state, short dummy) {
		try {
			if (client.gameState * 1766317249 != 2) {
				return;
			}
			Session.enabled = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wn.aqn(" + ')');
		}
	}

	/**
	 * The counter is moved first, so the reads at the new position and the position after it take
	 * two ints from the stack: a key and a flag equal to 1 or not. Config.connCache is then
	 * brought in line with the flag. A cleared flag unlinks an existing node, and a set flag
	 * inserts a new empty Node when none exists.
	 */
	static final void syncCacheEntry(ScriptState guygen, int i) {
		try {
			guygen.intSpCounter -= -821458770;
			int j = guygen.intValues[1482319719 * guygen.intSpCounter];
			boolean flag = guygen.intValues[1 + guygen.intSpCounter * 1482319719] == 1;
			if (null != Config.connCache) {
				Node node = Config.connCache.get(j);
				if (null != node && !flag) {
					node.unlink((byte) 36);
				} else if (null == node && flag) {
					node = new Node();
					Config.connCache.put(node, j);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wn.agk(" + ')');
		}
	}

	static final void runScriptFromState(ScriptState guygen, int i) {
		try {
			// The running flag picks vtB over vtA. The chosen component's actor and flags are
			// passed, along with the state, to LoadOptions.runComponentScript.
			Component widget = guygen.running ? guygen.vtB : guygen.vtA;
			LoadOptions.runComponentScript(widget.actor, widget.flags, guygen, 1771941012);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wn.js(" + ')');
		}
	}
}
