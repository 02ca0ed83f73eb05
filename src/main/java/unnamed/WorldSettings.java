/*
 * A circular doubly linked list of ListNode around a head sentinel that links to itself when
 * empty, with a cursor for walking it: takeFirst returns the first node and points cursor at its
 * successor, then pollHead or removeFirst return the cursor node and advance, giving null and
 * clearing cursor once the walk reaches head. The static readYear pops day, month and year from a
 * script stack and pushes a day number.
 */
package unnamed;

public final class WorldSettings {
	ListNode            cursor;
	public ListNode    head;
	public static SharedState  sharedData;
	public static int 		   counter;

	// The list is circular around the head sentinel
	public void insertAtTail(ListNode node) {
		// A node already in a list is unlinked first so its old neighbours stop pointing at it.
		// Its own links are set before its neighbours', which are reached through them: on an
		// empty list A.previous and A.next become head, then head.next and head.previous become A.
		if (null != node.previous)
			node.unlink(1875235501);

		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void insertAtTailChecked(ListNode node, int i1) {
		try {
			if (null != node.previous)
				node.unlink(-225205954);

			node.previous = head.previous;
			node.next = head;
			node.previous.next = node;
			node.next.previous = node;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wb.m(" + ')');
		}
	}

	public void clear() {
		// Unlinks head.next until head links to itself, so it relies on unlink detaching the node;
		// clearQuietly, clearLogged and clearAll repeat it.
		while (true) {
			ListNode node = head.next;
			if (head == node) {
				cursor = null;
				break;
			}
			node.unlink(2037567780);
		}
	}

	/**
	 * Neither this nor pollHead unlinks the returned node; both need takeFirst called first, since
	 * a null cursor is dereferenced.
	 */
	public ListNode removeFirst(int i1) {
		try {
			ListNode current = this.cursor;
			if (head == current) {
				this.cursor = null;
				return null;
			} else {
				this.cursor = current.next;
				return current;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wb.k(" + ')');
		}
	}

	public WorldSettings() {
		try {
			head = new ListNode();
			head.next = head;
			head.previous = head;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wb.<init>(" + ')');
		}
	}

	public ListNode takeFirst(int i1) {
		try {
			ListNode node = head.next;
			if (node == head) {
				cursor = null;
				return null;
			} else {
				cursor = node.next;
				return node;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wb.c(" + ')');
		}
	}

	/**
	 * Links the node just before head, as insertAtTail does, so it becomes the last node.
	 */
	public void insertAtHead(ListNode node) {
		if (null != node.previous)
			node.unlink(229342005);

		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
	}

	public ListNode pollHead() {
		ListNode current = this.cursor;
		if (head == current) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = current.next;
			return current;
		}
	}

	public void clearQuietly() {
		while (true) {
			ListNode node = head.next;
			if (head == node) {
				cursor = null;
				break;
			}
			node.unlink(-961165242);
		}
	}

	public void clearLogged(byte b) {
		try {
			while (true) {
				ListNode node = head.next;
				if (head == node) {
					cursor = null;
					break;
				}
				node.unlink(-593860779);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wb.j(" + ')');
		}
	}

	public void clearAll() {
		while (true) {
			ListNode node = head.next;
			if (head == node) {
				cursor = null;
				break;
			}
			node.unlink(554178396);
		}
	}

	static final void readYear(ScriptState state, int ignored) {
		try {
			state.intSpCounter -= 915295493;
			int day = state.intValues[state.intSpCounter * 1482319719];
			int month = state.intValues[1 + 1482319719 * state.intSpCounter];
			int year = state.intValues[2 + 1482319719 * state.intSpCounter];
			int result = SceneLoader2.toGameDay(DateUtils.toEpochMillis(0, 0, 12, day, month, year, (short) 255));
			// Years before 1970 get one day less.
			if (year < 1970)
				result--;
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = result;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wb.aqg(" + ')');
		}
	}

	/**
	 * The config value that pushSessionState saves; read as mode * -1271209509. Modes 1 and 3 set
	 * the FontIds flags.
	 */
	static int mode;
}
