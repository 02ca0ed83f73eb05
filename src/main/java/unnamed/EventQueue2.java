/*
 * Keeps a capped list of Bounds3 entries keyed by an int x and returns the entry that is active at
 * a given x. The five insert methods share one body: they update an entry with an equal x, or they
 * link a new entry beside the last entry whose x is not above it. The four poll methods share
 * another body: they drop leading entries that a later reached entry has overtaken, then return
 * the last reached entry while it is still active. The cap comes from
 * ColorIds.sharedConfig.originY.
 */
package unnamed;

public class EventQueue2 extends ListNode {

	/**
	 * Both the search for previous and the poll walk run forward from firstNode, so they rely on x
	 * rising along the list.
	 */
	LinkedQueue nodes;

	/**
	 * Its duration lengthens every entry's active span in the poll methods, so it must be non-null
	 * before any poll reaches that test.
	 */
	public LocationDefinition location;

	public void insertEvent(int x, int first, int second, int third) {
		Bounds3 previous = null;
		int count = 0;

		Bounds3 node;
		for (node = (Bounds3) this.nodes.firstNode(-2052902475); node != null; node = (Bounds3) this.nodes.takeCursor(1421919060)) {
			++count;
			// An equal x updates that entry in place, so repeated inserts at one x keep a single
			// entry and leave the cap untouched.
			if (node.x * -858481697 == x) {
				node.setValuesChecked(x, first, second, third, 814335981);
				return;
			}

			// Ends holding the last entry whose x is not above the new x: with entries 10, 20, 30
			// and x 25, previous is 20.
			if (node.x * -858481697 <= x) {
				previous = node;
			}
		}

		// When no entry lies at or below x, the new entry is added only while count is below the
		// cap; a full list drops it and evicts nothing.
		if (previous == null) {
			if (count < -451705893 * ColorIds.sharedConfig.originY) {
				this.nodes.addBefore(new Bounds3(x, first, second, third), 1268787635);
			}

		} else {
			SequenceTable.linkNode(new Bounds3(x, first, second, third), previous, 116597530);
			// count is the size before linking, so reaching the cap means one entry too many. With
			// cap 3 and entries 10, 20, 30, inserting 25 unlinks the first entry, 10.
			if (count >= -451705893 * ColorIds.sharedConfig.originY) {
				this.nodes.firstNode(-1154315818).unlink((byte) 62);
			}

		}
	}

	/**
	 * Same body as insertEvent, but with exception wrapping.
	 */
	public void insertEventWithTag(int x, int first, int second, int third, int dummy) {
		try {
			Bounds3 previous = null;
			int count = 0;

			Bounds3 node;
			for (node = (Bounds3) this.nodes.firstNode(-434201765); node != null; node = (Bounds3) this.nodes.takeCursor(1891434338)) {
				++count;
				if (node.x * -858481697 == x) {
					node.setValuesChecked(x, first, second, third, -1309504845);
					return;
				}

				if (node.x * -858481697 <= x) {
					previous = node;
				}
			}

			if (previous == null) {
				if (count < -451705893 * ColorIds.sharedConfig.originY) {
					this.nodes.addBefore(new Bounds3(x, first, second, third), 1268787635);
					return;
				}
			} else {
				SequenceTable.linkNode(new Bounds3(x, first, second, third), previous, -1833837346);
				if (count >= -451705893 * ColorIds.sharedConfig.originY) {
					this.nodes.firstNode(619983149).unlink((byte) -17);
				}

			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afw.k(" + ')');
		}

	}

	public Bounds3 pollEvent(int x, int dummy) {
		try {
			Bounds3 current = (Bounds3) this.nodes.firstNode(1234706798);
			// Returns null without removing anything when the list is empty or its first x is
			// still above x.
			if (current != null && current.x * -858481697 <= x) {
				// Each time the next entry's x has also been reached, the current entry is
				// unlinked, so only the last reached entry survives.
				for (Bounds3 next = (Bounds3) this.nodes.takeCursor(1842046870); null != next && next.x * -858481697 <= x; next = (Bounds3) this.nodes.takeCursor(-341383687)) {
					current.unlink((byte) 60);
					current = next;
				}

				// An entry is active while its x plus height plus duration, read through their
				// multipliers, stays above x. Entries 0, 5, 12 with height 2 and duration 3,
				// polled at 7, drop 0 and return 5, which ends at 10 and stays linked; a poll at
				// 11 unlinks 5 and returns null.
				if (450053955 * this.location.duration + (-889658763 * current.height + current.x * -858481697) > x) {
					return current;
				} else {
					current.unlink((byte) 37);
					return null;
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afw.j(" + ')');
		}
	}

	/**
	 * Same body as insertEvent.
	 */
	public void insertTimedEvent(int x, int first, int second, int third) {
		Bounds3 previous = null;
		int count = 0;

		Bounds3 node;
		for (node = (Bounds3) this.nodes.firstNode(233260640); node != null; node = (Bounds3) this.nodes.takeCursor(1062931966)) {
			++count;
			if (node.x * -858481697 == x) {
				node.setValuesChecked(x, first, second, third, 1739342827);
				return;
			}

			if (node.x * -858481697 <= x) {
				previous = node;
			}
		}

		if (previous == null) {
			if (count < -451705893 * ColorIds.sharedConfig.originY) {
				this.nodes.addBefore(new Bounds3(x, first, second, third), 1268787635);
			}

		} else {
			SequenceTable.linkNode(new Bounds3(x, first, second, third), previous, -922213238);
			if (count >= -451705893 * ColorIds.sharedConfig.originY) {
				this.nodes.firstNode(922617902).unlink((byte) 86);
			}

		}
	}

	/**
	 * Same body as insertEvent.
	 */
	public void insertLinked(int x, int first, int second, int third) {
		Bounds3 previous = null;
		int count = 0;

		Bounds3 node;
		for (node = (Bounds3) this.nodes.firstNode(-1551108202); node != null; node = (Bounds3) this.nodes.takeCursor(1394102293)) {
			++count;
			if (node.x * -858481697 == x) {
				node.setValuesChecked(x, first, second, third, -2834095);
				return;
			}

			if (node.x * -858481697 <= x) {
				previous = node;
			}
		}

		if (previous == null) {
			if (count < -451705893 * ColorIds.sharedConfig.originY) {
				this.nodes.addBefore(new Bounds3(x, first, second, third), 1268787635);
			}

		} else {
			SequenceTable.linkNode(new Bounds3(x, first, second, third), previous, -550985788);
			if (count >= -451705893 * ColorIds.sharedConfig.originY) {
				this.nodes.firstNode(-102409588).unlink((byte) 5);
			}

		}
	}

	/**
	 * Same body as insertEvent.
	 */
	public void insertOrdered(int x, int first, int second, int third) {
		Bounds3 previous = null;
		int count = 0;

		Bounds3 node;
		for (node = (Bounds3) this.nodes.firstNode(475629004); node != null; node = (Bounds3) this.nodes.takeCursor(152261602)) {
			++count;
			if (node.x * -858481697 == x) {
				node.setValuesChecked(x, first, second, third, -410170404);
				return;
			}

			if (node.x * -858481697 <= x) {
				previous = node;
			}
		}

		if (previous == null) {
			if (count < -451705893 * ColorIds.sharedConfig.originY) {
				this.nodes.addBefore(new Bounds3(x, first, second, third), 1268787635);
			}

		} else {
			SequenceTable.linkNode(new Bounds3(x, first, second, third), previous, -656529288);
			if (count >= -451705893 * ColorIds.sharedConfig.originY) {
				this.nodes.firstNode(-346200486).unlink((byte) -105);
			}

		}
	}

	/**
	 * Same walk and expiry test as pollEvent, without the exception wrapping.
	 */
	public Bounds3 removeNextBefore(int x) {
		Bounds3 current = (Bounds3) this.nodes.firstNode(-1196420789);
		if (current != null && current.x * -858481697 <= x) {
			for (Bounds3 next = (Bounds3) this.nodes.takeCursor(2022467812); null != next && next.x * -858481697 <= x; next = (Bounds3) this.nodes.takeCursor(139162017)) {
				current.unlink((byte) 24);
				current = next;
			}

			if (450053955 * this.location.duration + (-889658763 * current.height + current.x * -858481697) > x) {
				return current;
			} else {
				current.unlink((byte) -50);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns nodes.isEmptyChecked, which is the same value that isEmpty and isQueued return.
	 */
	public boolean hasNodes(int dummy) {
		try {
			return this.nodes.isEmptyChecked(333252792);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afw.l(" + ')');
		}
	}

	public EventQueue2(LocationDefinition location) {
		try {
			this.nodes = new LinkedQueue();
			this.location = location;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afw.<init>(" + ')');
		}
	}

	/**
	 * Same walk and expiry test as pollEvent, without the exception wrapping.
	 */
	public Bounds3 removeNextAt(int x) {
		Bounds3 current = (Bounds3) this.nodes.firstNode(910080139);
		if (current != null && current.x * -858481697 <= x) {
			for (Bounds3 next = (Bounds3) this.nodes.takeCursor(-1981174006); null != next && next.x * -858481697 <= x; next = (Bounds3) this.nodes.takeCursor(985427543)) {
				current.unlink((byte) -62);
				current = next;
			}

			if (450053955 * this.location.duration + (-889658763 * current.height + current.x * -858481697) > x) {
				return current;
			} else {
				current.unlink((byte) 67);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Same walk and expiry test as pollEvent, without the exception wrapping.
	 */
	public Bounds3 removeNextUntil(int x) {
		Bounds3 current = (Bounds3) this.nodes.firstNode(-212241216);
		if (current != null && current.x * -858481697 <= x) {
			for (Bounds3 next = (Bounds3) this.nodes.takeCursor(-1573691120); null != next && next.x * -858481697 <= x; next = (Bounds3) this.nodes.takeCursor(1157254332)) {
				current.unlink((byte) -87);
				current = next;
			}

			if (450053955 * this.location.duration + (-889658763 * current.height + current.x * -858481697) > x) {
				return current;
			} else {
				current.unlink((byte) -15);
				return null;
			}
		} else {
			return null;
		}
	}

	public boolean isEmpty() {
		return this.nodes.isEmptyChecked(1954657604);
	}

	public boolean isQueued() {
		return this.nodes.isEmptyChecked(-45064528);
	}

}
