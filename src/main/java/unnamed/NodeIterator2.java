/*
 * Walks every node of a NodeHashTable2. Each bucket entry acts as a sentinel: a chain ends when a
 * link leads back to it. The walk follows next links within a bucket, then moves to the next
 * bucket until the bound set by bucketCount is reached. next holds the pending node, index the
 * scaled bucket position, and lastReturned the node that remove may unlink. Several methods repeat
 * this cursor logic under other names. The file also carries unrelated static helpers: script
 * stack handlers, a radix parser, an event enqueuer, a perspective call and the per-frame
 * loading-screen update.
 */
package unnamed;

import java.util.Iterator;

public class NodeIterator2 implements Iterator {

	/**
	 * The node next() will hand out, or the current bucket's sentinel once hasNext found that
	 * bucket empty.
	 */
	Node next;
	/**
	 * Kept scaled: 1861022683 * index - 1 is the array position of the bucket being walked.
	 * resetCursor sets it together with bucket 0's first node.
	 */
	int index;
	NodeHashTable2 list;
	/**
	 * The node from the most recent next() call; it is cleared after removal or reset, so remove
	 * cannot run twice for one node.
	 */
	Node lastReturned;

	@Override
	public Object next() {
		try {
			// If next is not the current bucket's sentinel, it is a real node: return it and step
			// next along the chain before returning.
			if (list.buckets[1861022683 * index - 1] != next) {
				Node node = next;
				next = node.next;
				lastReturned = node;
				return node;

			}
			// Otherwise index is pre-incremented one bucket at a time until a bucket's first link
			// is not the sentinel itself, that is, the bucket is non-empty. The bound compares
			// against bucketCount multiplied by 130185305.
			while (index * 1861022683 < list.bucketCount * 130185305) {
				Node node = list.buckets[(index += 1821495379) * 1861022683 - 1].next;
				if (node != list.buckets[index * 1861022683 - 1]) {
					next = node.next;
					lastReturned = node;
					return node;
				}
			}
			// All buckets are used up: null is returned, so callers must check for it.
			return null;

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.next(" + ')');
		}
	}

	/**
	 * Restarts the walk at bucket 0 and forgets lastReturned; the byte is ignored. The constructor
	 * calls this, so an iterator is ready on creation.
	 */
	void resetCursor(byte i) {
		try {
			next = list.buckets[0].next;
			index = 1821495379;
			lastReturned = null;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.x(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			// Valid once per next(): a second call without an intervening next() throws
			// IllegalStateException. next already points past the removed node, so unlinking it
			// does not disturb the walk.
			if (null == lastReturned)
				throw new IllegalStateException();
			lastReturned.unlink((byte) 36);
			lastReturned = null;

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.remove(" + ')');
		}
	}

	@Override
	public boolean hasNext() {
		try {
			// May move index forward. On an empty bucket it parks next on that bucket's sentinel;
			// on success it sets next to the found bucket's first node, so the following next()
			// returns it through the first branch.
			if (list.buckets[1861022683 * index - 1] != next)
				return true;
			while (1861022683 * index < 130185305 * list.bucketCount)
				if (list.buckets[(index += 1821495379) * 1861022683 - 1].next != list.buckets[1861022683 * index - 1]) {
					next = list.buckets[index * 1861022683 - 1].next;
					return true;
				} else
					next = list.buckets[1861022683 * index - 1];
			return false;

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.hasNext(" + ')');
		}
	}

	/**
	 * Resets, then returns the first node, or null for a table with no nodes; the int is ignored.
	 */
	public Node resetAndNext(int i) {
		try {
			resetCursor((byte) -34);
			return (Node) next();

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.n(" + ')');
		}
	}

	/**
	 * Passes the four floats, the near plane and the far plane from client.viewSettings, and the
	 * width and height to color.setPerspective. bool and flags are not read.
	 */
	static void drawBar(Color2 color, boolean bool, float x1, float y1, float x2, float y2, int width, int height, int flags) {
		try {
			int fillColor = client.viewSettings.getFarPlane(305690433);
			color.setPerspective(x1, y1, x2, y2, client.viewSettings.getNearPlane((byte) 73), fillColor, width, height);

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.fb(" + ')');
		}
	}

	public static void enqueueEvent(int button, int mouseX, int mouseY, int depth, int localY, int localX, String source, int param) {
		try {
			ObjectInfo event = new ObjectInfo();
			// Each argument is stored multiplied by its own constant. depthMax first adds
			// client.clientTick to localY, so it holds a tick-relative value. param is not stored.
			// The event is appended to client.eventQueue.
			event.topEdge = 269129049 * button;
			event.leftEdge = -224913819 * mouseX;
			event.rightEdge = -1759910539 * mouseY;
			event.depthMax = -1081923851 * (localY + client.clientTick);
			event.bottomEdge = 388744985 * depth;
			event.label = source;
			event.depthMin = 1041217817 * localX;
			client.eventQueue.add(event, -1665299415);

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.nu(" + ')');
		}
	}

	/**
	 * Same cursor logic as hasNext, without the exception wrapper.
	 */
	public boolean checkNext() {
		if (list.buckets[1861022683 * index - 1] != next)
			return true;
		while (1861022683 * index < 130185305 * list.bucketCount)
			if (list.buckets[(index += 1821495379) * 1861022683 - 1].next != list.buckets[1861022683 * index - 1]) {
				next = list.buckets[index * 1861022683 - 1].next;
				return true;
			} else
				next = list.buckets[1861022683 * index - 1];
		return false;
	}

	/**
	 * Same logic as hasNext.
	 */
	public boolean moreElements() {
		if (list.buckets[1861022683 * index - 1] != next)
			return true;
		while (1861022683 * index < 130185305 * list.bucketCount)
			if (list.buckets[(index += 1821495379) * 1861022683 - 1].next != list.buckets[1861022683 * index - 1]) {
				next = list.buckets[index * 1861022683 - 1].next;
				return true;
			} else
				next = list.buckets[1861022683 * index - 1];
		return false;
	}

	/**
	 * Same logic as hasNext.
	 */
	public boolean hasRemaining() {
		if (list.buckets[1861022683 * index - 1] != next)
			return true;
		while (1861022683 * index < 130185305 * list.bucketCount)
			if (list.buckets[(index += 1821495379) * 1861022683 - 1].next != list.buckets[1861022683 * index - 1]) {
				next = list.buckets[index * 1861022683 - 1].next;
				return true;
			} else
				next = list.buckets[1861022683 * index - 1];
		return false;
	}

	/**
	 * Same logic as hasNext.
	 */
	public boolean hasMoreNodes() {
		if (list.buckets[1861022683 * index - 1] != next)
			return true;
		while (1861022683 * index < 130185305 * list.bucketCount)
			if (list.buckets[(index += 1821495379) * 1861022683 - 1].next != list.buckets[1861022683 * index - 1]) {
				next = list.buckets[index * 1861022683 - 1].next;
				return true;
			} else
				next = list.buckets[1861022683 * index - 1];
		return false;
	}

	/**
	 * Same as next(), without the exception wrapper.
	 */
	public Object advanceNode() {
		if (list.buckets[1861022683 * index - 1] != next) {
			Node node = next;
			next = node.next;
			lastReturned = node;
			return node;
		}
		while (index * 1861022683 < list.bucketCount * 130185305) {
			Node node = list.buckets[(index += 1821495379) * 1861022683 - 1].next;
			if (node != list.buckets[index * 1861022683 - 1]) {
				next = node.next;
				lastReturned = node;
				return node;
			}
		}
		return null;
	}

	/**
	 * Parses data as a signed int in the given radix, accepting 0-9, A-Z and a-z as digits. A
	 * leading '-' negates, and a leading '+' is skipped only when bl is true. Empty input, a lone
	 * sign, a bad digit or overflow throws NumberFormatException, passed through
	 * ColourTables.wrapException. The byte is ignored.
	 */
	static int parseRadix(CharSequence data, int radix, boolean bl, byte i) {
		try {
			// A radix outside 2..36 throws IllegalArgumentException with the radix as its message.
			if (radix < 2 || radix > 36)
				throw new IllegalArgumentException("" + radix);
			boolean negate = false;
			int n = 0;
			boolean parsed = false;
			int length = data.length();
			for (int k = 0; k < length; k++) {
				int c = data.charAt(k);
				// Signs are recognised only at position 0; a later '-' or '+' fails as a
				// non-digit.
				if (0 == k) {
					if (45 == c) {
						negate = true;
						continue;
					}
					if (c == 43 && bl)
						continue;
				}
				// Letters map to 10..35 in either case. Example: 'f' (102) becomes 15, so "ff" in
				// radix 16 gives 255, while 'G' becomes 16 and fails the radix check for radix 16.
				if (c >= 48 && c <= 57)
					c -= 48;
				else if (c >= 65 && c <= 90)
					c -= 55;
				else if (c >= 97 && c <= 122)
					c -= 87;
				else
					throw new NumberFormatException();
				if (c >= radix)
					throw new NumberFormatException();
				// Each digit is negated instead of the final result, so the most negative int can
				// be reached: "-80000000" in radix 16 builds down to Integer.MIN_VALUE without
				// overflowing.
				if (negate)
					c = -c;
				int result = n * radix + c;
				// Detects overflow: if the multiply wrapped, dividing back does not give n.
				// Example: "80000000" in radix 16 reaches n = 134217728, then 134217728 * 16 wraps
				// to -2147483648, and dividing by 16 gives -134217728, which differs from n, so it
				// throws.
				if (n != result / radix)
					throw new NumberFormatException();
				n = result;
				parsed = true;
			}
			// parsed stays false for "" or for a sign with no digits.
			if (!parsed)
				throw new NumberFormatException();
			return n;

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.q(" + ')');
		}
	}

	/**
	 * Same as remove(), without the wrapper.
	 */
	public void unlinkCurrent() {
		if (null == lastReturned)
			throw new IllegalStateException();
		lastReturned.unlink((byte) 36);
		lastReturned = null;
	}

	/**
	 * Same as remove(), without the wrapper.
	 */
	public void dropCurrent() {
		if (null == lastReturned)
			throw new IllegalStateException();
		lastReturned.unlink((byte) 36);
		lastReturned = null;
	}

	/**
	 * Same as remove(), without the wrapper.
	 */
	public void discardCurrent() {
		if (null == lastReturned)
			throw new IllegalStateException();
		lastReturned.unlink((byte) 36);
		lastReturned = null;
	}

	/**
	 * Same as resetCursor.
	 */
	void rewindCursor() {
		next = list.buckets[0].next;
		index = 1821495379;
		lastReturned = null;
	}

	static final void handleOp(ScriptState scriptState, int i) {
		try {
			// Pops one int: the counter is decreased first, then that slot is read. op >> 16
			// selects the scriptTable entry, while the full value goes to Config2.getActor.
			int op = scriptState.intValues[(scriptState.intSpCounter -= 1736754263) * 1482319719];
			Dispatcher2.applyItemState(Config2.getActor(op, (byte) -111), ScriptOps2.scriptTable[op >> 16], false, 2, scriptState, 1519440331);

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.ha(" + ')');
		}
	}

	/**
	 * Takes two bounds and pushes round(2^((r * (lower + upper) - lower + 800) / 100)) for a
	 * random r in [0, 1). With both bounds 0 the result is 2^8 = 256; with both bounds 100 it
	 * falls between 128 and 512. A bound over 700 pushes 256 instead.
	 */
	static final void pushRandomPower(ScriptState state, int i) {
		try {
			// Pops two values at once: lowerBound is read from the deeper slot and upperBound from
			// the slot above it.
			state.intSpCounter -= -821458770;
			int lowerBound = state.intValues[1482319719 * state.intSpCounter];
			int upperBound = state.intValues[1482319719 * state.intSpCounter + 1];
			if (lowerBound > 700 || upperBound > 700) {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 256;
				return;
			}
			double value = (Math.random() * (lowerBound + upperBound) - lowerBound + 800.0) / 100.0;
			// Adding 0.5 before the int cast rounds to the nearest integer, since the power is
			// always positive.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int) (Math.pow(2.0, value) + 0.5);

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.abn(" + ')');
		}
	}

	/**
	 * Same as resetAndNext.
	 */
	public Node getFirstNode() {
		resetCursor((byte) -40);
		return (Node) next();
	}

	/**
	 * Runs one step of the loading screen. The first call loads the stage list, starts at stage 0
	 * and stamps lastUpdateTime. Each call makes sure a connection exists, gets a progress total
	 * from SpanTable.updateGameState, and sets the message text depending on whether the stage
	 * stayed, finished or changed. It then reports status over the connection.
	 */
	public static void processFrame(byte i) {
		try {
			if (LayoutSteps.entries == null) {
				LayoutSteps.entries = LayoutTarget.load(1100232322);
				LoadingProgress.stage = LayoutSteps.entries[0];
				StatusRecord.lastUpdateTime = MonotonicClock.monotonicMillisChecked((byte) 1) * -4219732048522441833L;
			}
			if (null == LoginHandler.connection)
				SharedState.initConnection(231320637);
			LayoutTarget old = LoadingProgress.stage;
			int total = SpanTable.updateGameState((byte) 18);
			// Stage unchanged: the message comes from activeText in the current language. For a
			// repeating stage, let S and N be 633090493 * stepCount and -1299978731 * nextStep;
			// progress becomes total * (S - N) / 100 + N. For example, S = 40, N = 20 and total =
			// 50 give 30, which is stored multiplied by -1148753783.
			if (LoadingProgress.stage == old) {
				WidgetGroup.pendingMessage = LoadingProgress.stage.activeText.get(StringTable.language, 18396);
				TileDefinition.defaultName = WidgetGroup.pendingMessage;
				if (LoadingProgress.stage.repeats)
					ErrorWrapper.tertiaryTicks = -1148753783 * (total
							* (633090493 * LoadingProgress.stage.stepCount - -1299978731 * LoadingProgress.stage.nextStep) / 100 + -1299978731 * LoadingProgress.stage.nextStep);
				if (LoadingProgress.stage.showsPercent)
					TileDefinition.defaultName = TileDefinition.defaultName + " - " + 159550905 * ErrorWrapper.tertiaryTicks + "%";
			} else if (LoadingProgress.stage == LayoutTarget.finished) {
				LoginHandler.connection = null;
				GameStateTask.changeGameState(17, (byte) -100);
				if (LoadingState.resumePending) {
					LoadingState.resumePending = false;
					ViewportInfo.setStatusText(ConfigLoader.pendingName, StatusContext.detailText, -1521847758);
				}
			} else {
				// Stage changed: the message shows the old stage's doneText, and progress is set
				// from the old stage's stepCount. The time stamp restarts if either stage repeats.
				WidgetGroup.pendingMessage = old.doneText.get(StringTable.language, 29900);
				TileDefinition.defaultName = WidgetGroup.pendingMessage;
				if (LoadingProgress.stage.showsPercent)
					TileDefinition.defaultName = TileDefinition.defaultName + old.stepCount * 633090493 + "%";
				ErrorWrapper.tertiaryTicks = old.stepCount * -275356123;
				if (LoadingProgress.stage.repeats || old.repeats)
					StatusRecord.lastUpdateTime = MonotonicClock.monotonicMillisChecked((byte) 1) * -4219732048522441833L;
			}
			if (LoginHandler.connection != null) {
				LoginHandler.connection.updateStatus(520848576188654631L * StatusRecord.lastUpdateTime, WidgetGroup.pendingMessage, TileDefinition.defaultName, 159550905 * ErrorWrapper.tertiaryTicks, LoadingProgress.stage, -1538270426);
				// Only the loader right after selectedIndex can qualify. It needs lookupIndex of
				// at least 100, a nonzero gameState and a connected link. A failed seek sets
				// loaders to null and ends the loop. On success, the connection takes that loader
				// and selectedIndex steps on. Once it reaches the last of several loaders, it is
				// reset by sequenceTable.hasMultiple.
				if (ClientSettings3.loaders != null)
					for (int entryIndex = 1 + 1698263199 * LoadingState.selectedIndex; entryIndex < ClientSettings3.loaders.length; entryIndex++)
						if (ClientSettings3.loaders[entryIndex].lookupIndex(-617642702) >= 100 && LoadingState.selectedIndex * 1698263199 == entryIndex - 1 && 1766317249 * client.gameState != 0 && LoginHandler.connection.isConnected(1242050872)) {
							try {
								ClientSettings3.loaders[entryIndex].seek(-1477543924);
							} catch (Exception exception) {
								ClientSettings3.loaders = null;
								break;
							}
							LoginHandler.connection.connectTo(ClientSettings3.loaders[entryIndex], -1588970183);
							LoadingState.selectedIndex -= 1586779297;
							if (1698263199 * LoadingState.selectedIndex >= ClientSettings3.loaders.length - 1 && ClientSettings3.loaders.length > 1)
								LoadingState.selectedIndex = (ClientSettings3.sequenceTable.hasMultiple(1916895623) ? 0 : -1) * -1586779297;
						}
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.k(" + ')');
		}
	}

	public Object advance() {
		if (list.buckets[1861022683 * index - 1] != next) {
			Node node = next;
			next = node.next;
			lastReturned = node;
			return node;
		}
		while (index * 1861022683 < list.bucketCount * 130185305) {
			Node node = list.buckets[(index += 1821495379) * 1861022683 - 1].next;
			if (node != list.buckets[index * 1861022683 - 1]) {
				next = node.next;
				lastReturned = node;
				return node;
			}
		}
		return null;
	}

	/**
	 * map must be non-null with buckets[0] present, since resetCursor reads its first link
	 * straight away.
	 */
	public NodeIterator2(NodeHashTable2 map) {
		try {
			lastReturned = null;
			list = map;
			resetCursor((byte) -100);

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xs.<init>(" + ')');
		}
	}
}
