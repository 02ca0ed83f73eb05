/*
 * Keeps a table of script events and two queues that hand them back out in order. Each event is
 * keyed by a kind in the top 8 bits and a sub key in the low 56 bits. The post methods fetch an
 * event for a kind and sub key through InterfaceLoader.fireInterfaceReloadEvent, then take one of
 * two paths. On the first, markActive sets the top bit of the age field and, when no due time is
 * set, queues the event at once on activeQueue; arguments are written into it afterwards. On the
 * second, dispatch keeps that bit, sets a due time 500 ms ahead and queues the event on
 * pendingQueue. pollActive drains activeQueue first, and only then takes pending events that are
 * due and carry the active bit.
 */
package unnamed;

public class ScriptEvent extends LinkNode {

	static final int KIND_1 = 1;
	static final int KIND_2 = 2;
	static final int KIND_3 = 3;
	static final int KIND_4 = 4;
	static final int KIND_5 = 5;
	static final int KIND_6 = 6;
	static final int KIND_7 = 7;
	static final int KIND_8 = 8;
	static final int KIND_9 = 9;
	static final int KIND_10 = 10;
	static final int KIND_11 = 11;
	static final int KIND_12 = 12;
	static final int KIND_13 = 13;
	static final int KIND_14 = 14;
	static final int KIND_15 = 15;
	static final int KIND_16 = 16;
	static final int KIND_17 = 17;
	static final int KIND_20 = 20;
	static final int KIND_21 = 21;
	static final int KIND_22 = 22;
	static final int KIND_23 = 23;

	// low 63 bits of the time field: when a pending event becomes due
	static final long TIME_MASK = 0x7FFFFFFFFFFFFFFFL;
	// top bit of the time field: set once the event has been marked active
	static final long TIME_SIGN = 0x8000000000000000L;
	/**
	 * Events by full key (kind << 56 | sub key); lookupOrCreate fills it, and the three clear
	 * methods empty it together with both queues.
	 */
	static NodeHashTable2 eventTable = new NodeHashTable2(16);
	/**
	 * Events waiting for a due time set by dispatch, requeueLater2 or requeueNext2; pollActive
	 * reads it only after activeQueue is empty.
	 */
	static LinkedNodeList pendingQueue = new LinkedNodeList();
	/**
	 * Events queued by markActive or resetTimer for delivery without delay; pollActive takes from
	 * here first.
	 */
	static LinkedNodeList activeQueue = new LinkedNodeList();
	/**
	 * Set by lookupOrCreate: true only when its last call had to build a new event, false when the
	 * table already held one.
	 */
	static boolean created = false;
	/**
	 * Added to the current monotonic time by dispatch, so an event dispatched at 10 000 ms falls
	 * due at 10 500 ms.
	 */
	static final long DELAY_MILLIS = 500L;

	/**
	 * Set only by setText and setTextAlt; the other post methods leave it as it was.
	 */
	String text;
	/**
	 * The three arguments are written after markActive and are each kept multiplied by a fixed
	 * constant, so read them back the way postKind1D reads argA.
	 */
	int argC;
	int argA;
	int argB;

	/**
	 * Script op: pops a string from the object stack and a font id from the int stack, loads that
	 * font from the font archive and pushes the string's width onto the int stack.
	 */
	static final void measureText(ScriptState scriptState, int bogus) {
		try {
			String text = (String) scriptState.objectValues[(scriptState.objectSp -= -1650705371) * -290357331];
			int fontId = scriptState.intValues[(scriptState.intSpCounter -= 1736754263) * 1482319719];
			FontMetrics font = SpriteLoader.load(ArchiveSet.fonts, fontId, 0, (byte) -69);
			scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = font.stringWidth(
					text, NameIconSprites.images, 1190536090);
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with a tag naming this method.
			throw ColourTables.wrapException(e, "amf.acp(" + ')');
		}
	}

	/**
	 * Empties the event table and both queues in one go; flushQueues and resetQueues make the same
	 * three clears.
	 */
	static void clearAllQueues() {
		eventTable.clearBuckets(-1040817302);
		pendingQueue.clear(-1284079551);
		activeQueue.clear(-334498813);
	}

	static void flushQueues() {
		eventTable.clearBuckets(281764868);
		pendingQueue.clear(-13375104);
		activeQueue.clear(-614385483);
	}

	/**
	 * Posts a kind 22 event for value, queues it as active and sets argA to 1 for true or 0 for
	 * false; setFlagB, setFlagD and setFlagE do the same, and setFlagC uses kind 23.
	 */
	static final void setFlagA(int value, boolean flag) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(22, value);
		// Queueing before the argument is written works because the queue holds this same object,
		// so argA is in place by the time it is polled.
		o.markActive((byte) 0);
		int id = flag ? 1 : 0;
		o.argA = id * -1741260507;
	}

	static final void setFlagB(int value, boolean flag) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(22, value);
		o.markActive((byte) 0);
		int id = flag ? 1 : 0;
		o.argA = id * -1741260507;
	}

	static final void setFlagC(int value, boolean flag) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(23, value);
		o.markActive((byte) 0);
		int id = flag ? 1 : 0;
		o.argA = id * -1741260507;
	}

	static final void setFlagD(int value, boolean flag) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(22, value);
		o.markActive((byte) 0);
		int id = flag ? 1 : 0;
		o.argA = id * -1741260507;
	}

	static final void setFlagE(int value, boolean flag) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(22, value);
		o.markActive((byte) 0);
		int id = flag ? 1 : 0;
		o.argA = id * -1741260507;
	}

	/**
	 * Kind 3 event that carries a string; setTextAlt does the same for kind 2.
	 */
	static final void setText(int value, String text) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(3, value);
		o.markActive((byte) 0);
		o.text = text;
	}

	/**
	 * Kind 1 event with argA set to v2; postKind1C is the same.
	 */
	static final void postKind1B(int value, int v2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(1, value);
		o.markActive((byte) 0);
		o.argA = v2 * -1741260507;
	}

	static final void postKind1C(int value, int v2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(1, value);
		o.markActive((byte) 0);
		o.argA = v2 * -1741260507;
	}

	/**
	 * Updates part of argA on a kind 1 event for the holder found under value. The event is keyed
	 * by the holder target's key rather than by value itself.
	 */
	static final void postKind1D(int value, int v2) {
		ValueHolder2 vh = PoolNode.cachedState.lookup(value, (byte) -61);
		ScriptEvent e = InterfaceLoader.fireInterfaceReloadEvent(1, 414229387 * vh.target.key);

		try {

			// When created says the event was just made, argA starts from the font holder's
			// indexed query; an existing event keeps the argA it already had.
			if (created)
				e.argA = DrawUtils.fontHolder.queryIndexed(vh.target, -296179623)
						* -1741260507;
			// setBits merges v2 into the current argA. The event is queued only if that succeeds,
			// because markActive comes after it inside the try.
			e.argA = vh.setBits(e.argA * 2092628653, v2, (byte) 124) * -1741260507;
			e.markActive((byte) 0);
		} catch (ReportException localException) {
			// A ReportException is reported with value as its text, and the event is left
			// unqueued.
			Context.reportError("" + value, localException, -2068946446);
		}
	}

	/**
	 * Same steps as postKind1D, with var2 as the bits to merge.
	 */
	static final void postKind1E(int value, int var2) {
		ValueHolder2 vh = PoolNode.cachedState.lookup(value, (byte) -74);
		ScriptEvent e = InterfaceLoader.fireInterfaceReloadEvent(1, 414229387 * vh.target.key);

		try {
			if (created)
				e.argA = DrawUtils.fontHolder.queryIndexed(vh.target, -1731868051)
						* -1741260507;
			e.argA = vh.setBits(e.argA * 2092628653, var2, (byte) 114) * -1741260507;
			e.markActive((byte) 0);
		} catch (ReportException localException) {
			Context.reportError("" + value, localException, -859666779);
		}
	}

	/**
	 * Kind 4 event with three arguments; postKind4A and postKind4C are the same.
	 */
	static final void postKind4B(int value, int v2, int v3, int v4) {
		ScriptEvent e = InterfaceLoader.fireInterfaceReloadEvent(4, value);
		e.markActive((byte) 0);
		e.argA = v2 * -1741260507;
		e.argB = v3 * 1861259375;
		e.argC = v4 * -1424982471;
	}

	static final void setTextAlt(int value, String text) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(2, value);
		o.markActive((byte) 0);
		o.text = text;
	}

	/**
	 * Dispatch-only variant with no arguments set. The event comes out of pollActive no sooner
	 * than 500 ms later, and only if something has set its active bit.
	 */
	public static final void postKind3(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(3, value).dispatch((byte) -100);
	}

	static final void postKind4A(int value, int v2, int v3, int v4) {
		ScriptEvent e = InterfaceLoader.fireInterfaceReloadEvent(4, value);
		e.markActive((byte) 0);
		e.argA = v2 * -1741260507;
		e.argB = v3 * 1861259375;
		e.argC = v4 * -1424982471;
	}

	static final void postKind4C(int value, int v2, int v3, int v4) {
		ScriptEvent e = InterfaceLoader.fireInterfaceReloadEvent(4, value);
		e.markActive((byte) 0);
		e.argA = v2 * -1741260507;
		e.argB = v3 * 1861259375;
		e.argC = v4 * -1424982471;
	}

	public static final void postKind4(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(4, value).dispatch((byte) -27);
	}

	public static final void postKind5A(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(5, value).dispatch((byte) -93);
	}

	static final void postKind5B(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(5, value);
		o.markActive((byte) 0);
		o.argA = val * -1741260507;
	}

	static final void postKind5C(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(5, value);
		o.markActive((byte) 0);
		o.argA = val * -1741260507;
	}

	public static final void postKind6A(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(6, value).dispatch((byte) -78);
	}

	public static final void postKind6B(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(6, value).dispatch((byte) -30);
	}

	public static final void postKind6C(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(6, value).dispatch((byte) -124);
	}

	static final void postKind6D(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(6, value);
		o.markActive((byte) 0);
		o.argA = val * -1741260507;
	}

	static final void postKind6E(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(6, value);
		o.markActive((byte) 0);
		o.argA = val * -1741260507;
	}

	static final void postKind6F(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(6, value);
		o.markActive((byte) 0);
		o.argA = val * -1741260507;
	}

	public static final void postKind6G(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(6, value).dispatch((byte) -110);
	}

	static final void postKind7A(int value, int up_dwn) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(7, value);
		o.markActive((byte) 0);
		o.argA = (up_dwn * -1741260507);
	}

	static final void postKind7B(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(7, value);
		o.markActive((byte) 0);
		o.argA = (val * -1741260507);
	}

	static final void postKind7C(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(7, value);
		o.markActive((byte) 0);
		o.argA = (val * -1741260507);
	}

	static final void postKind7D(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(7, value);
		o.markActive((byte) 0);
		o.argA = (val * -1741260507);
	}

	public static final void postKind8A(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(8, value).dispatch((byte) -30);
	}

	public static final void postKind8B(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(8, value).dispatch((byte) -85);
	}

	public static final void postKind8C(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(8, value).dispatch((byte) -109);
	}

	static final void postKind8D(int value, int v2, int v3, int v4) {
		ScriptEvent e = InterfaceLoader.fireInterfaceReloadEvent(8, value);
		e.markActive((byte) 0);
		e.argA = v2 * -1741260507;
		e.argB = v3 * 1861259375;
		e.argC = v4 * -1424982471;
	}

	static final void postKind9A(int value, int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(9, value);
		o.markActive((byte) 0);
		o.argA = -1741260507 * val;
		o.argB = val2 * 1861259375;
	}

	static final void postKind9B(int value, int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(9, value);
		o.markActive((byte) 0);
		o.argA = -1741260507 * val;
		o.argB = val2 * 1861259375;
	}

	public static final void postKind9C(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(9, value).dispatch((byte) -93);
	}

	public static final void postKind10A(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(10, value).dispatch((byte) -44);
	}

	public static final void postKind10B(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(10, value).dispatch((byte) -71);
	}

	public static final void postKind11A(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(11, value).dispatch((byte) -107);
	}

	static final void postKind11B(int value, int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(11, value);
		o.markActive((byte) 0);
		o.argA = -1741260507 * val;
		o.argB = 1861259375 * val2;
	}

	static final void postKind11C(int value, int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(11, value);
		o.markActive((byte) 0);
		o.argA = -1741260507 * val;
		o.argB = 1861259375 * val2;
	}

	static final void postKind11D(int value, int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(11, value);
		o.markActive((byte) 0);
		o.argA = -1741260507 * val;
		o.argB = 1861259375 * val2;
	}

	public static final void postKind12A(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(12, value).dispatch((byte) -36);
	}

	static final void postKind12B(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(12, value);
		o.markActive((byte) 0);
		o.argA = val * -1741260507;
	}

	static final void postKind12C(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(12, value);
		o.markActive((byte) 0);
		o.argA = val * -1741260507;
	}

	static final void postKind12D(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(12, value);
		o.markActive((byte) 0);
		o.argA = val * -1741260507;
	}

	/**
	 * Context variant: the sub key is derived from the context's key instead of an int value.
	 */
	public static final void postContextKind1A(Context value) {
		InterfaceLoader.fireInterfaceReloadEvent(1, 414229387 * value.key).dispatch((byte) -48);
	}

	
	public static final void postContextKind1B(Context value) {
		InterfaceLoader.fireInterfaceReloadEvent(1, 414229387 * value.key).dispatch((byte) -65);
	}

	
	public static final void postContextKind1C(Context value) {
		InterfaceLoader.fireInterfaceReloadEvent(1, 414229387 * value.key).dispatch((byte) -98);
	}

	static final void postKind13A(int value, int v2) {
		ScriptEvent ev = InterfaceLoader.fireInterfaceReloadEvent(13, value);

		ev.markActive((byte) 0);
		ev.argA = v2 * -1741260507;
	}

	static final void postKind13B(int value, int select) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(13, value);
		o.markActive((byte) 0);
		o.argA = select * -1741260507;
	}

	public static final void postKind13C(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(13, value).dispatch((byte) -109);
	}

	/**
	 * Kind 14 always uses sub key 0, so every kind 14 post addresses the same key; arg0 and arg1
	 * go to argA and argB.
	 */
	static final void postKind14A(int arg0, int arg1) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(14, 0L);
		o.markActive((byte) 0);
		o.argA = arg0 * -1741260507;
		o.argB = arg1 * 1861259375;
	}

	static final void postKind14B() {
		InterfaceLoader.fireInterfaceReloadEvent(14, 0L).dispatch((byte) -69);
	}

	static final void postKind14C() {
		InterfaceLoader.fireInterfaceReloadEvent(14, 0L).dispatch((byte) -64);
	}

	static final void postKind14D() {
		InterfaceLoader.fireInterfaceReloadEvent(14, 0L).dispatch((byte) -22);
	}

	static final void postKind14E(int arg0, int arg1) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(14, 0L);
		o.markActive((byte) 0);
		o.argA = arg0 * -1741260507;
		o.argB = arg1 * 1861259375;
	}

	static final void postKind15B(int value, int val) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(15, value);
		o.markActive((byte) 0);
		o.argA = val * -1741260507;
	}

	public static final void postKind15(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(15, value).dispatch((byte) -24);
	}

	public static final void postKind16A(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(16, value).dispatch((byte) -16);
	}

	static final void postKind16B(int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(16, val);
		o.markActive((byte) 0);
		o.argA = val2 * -1741260507;
	}

	static final void postKind16C(int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(16, val);
		o.markActive((byte) 0);
		o.argA = val2 * -1741260507;
	}

	/**
	 * The sub key packs value in the low 32 bits and subID above them, so value 5 with subID 2
	 * gives 0x200000005.
	 */
	public static final void postKind17A(int value, int subID) {
		InterfaceLoader.fireInterfaceReloadEvent(17, value | ((long) subID) << 32).dispatch((byte) -96);
	}

	public static final void postKind17B(int value, int subID) {
		InterfaceLoader.fireInterfaceReloadEvent(17, value | ((long) subID) << 32).dispatch((byte) -53);
	}

	static final void postKind17C(int value, int subID, int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(17, value | (((long) subID) << 32));
		o.markActive((byte) 0);
		o.argA = val * -1741260507;
		o.argB = val2 * 1861259375;
	}

	static final void postKind17D(int value, int subID, int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(17, value | (((long) subID) << 32));
		o.markActive((byte) 0);
		o.argA = val * -1741260507;
		o.argB = val2 * 1861259375;
	}

	/**
	 * Kind 20, with the same packed sub key as kind 17, plus argA and argB.
	 */
	static final void postKind20A(int value, int subID, int argA, int argB) {
		ScriptEvent e = InterfaceLoader.fireInterfaceReloadEvent(20, value | ((long) (subID)) << 32);
		e.markActive((byte) 0);
		e.argA = (-1741260507 * argA);
		e.argB = (argB * 1861259375);
	}

	public static final void postKind20B(int value, int subID) {
		InterfaceLoader.fireInterfaceReloadEvent(20, value | ((long) subID) << 32).dispatch((byte) -63);
	}

	static final void postKind20C(int value, int subID, int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(20, value | (((long) subID) << 32));
		o.markActive((byte) 0);
		o.argA = (-1741260507 * val);
		o.argB = (val2 * 1861259375);
	}

	static final void postKind20D(int value, int subID, int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(20, value | (((long) subID) << 32));
		o.markActive((byte) 0);
		o.argA = (-1741260507 * val);
		o.argB = (val2 * 1861259375);
	}

	static final void postKind20E(int value, int subID, int val, int val2) {
		ScriptEvent o = InterfaceLoader.fireInterfaceReloadEvent(20, value | (((long) subID) << 32));
		o.markActive((byte) 0);
		o.argA = (-1741260507 * val);
		o.argB = (val2 * 1861259375);
	}

	public static final void postKind21(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(21, value).dispatch((byte) -88);
	}

	public static final void postKind22A(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(22, value).dispatch((byte) -109);
	}

	public static final void postKind23(int value) {
		InterfaceLoader.fireInterfaceReloadEvent(23, value).dispatch((byte) -37);
	}

	/**
	 * Sets the active bit on age and, when no due time is set, appends the event to activeQueue.
	 * An event already waiting with a due time stays on pendingQueue; now carrying the bit, it
	 * will be returned by pollActive once due.
	 */
	void markActive(byte bogus) {
		try {
			age = 7038950999658635139L * ((251842045416236843L * age) | TIME_SIGN);
			if (getTimeBits(1787760671) == 0L)
				activeQueue.pushBack(this, (byte) -122);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "amf.bu(" + ')');
		}
	}

	/**
	 * Gives the event a due time DELAY_MILLIS after now and appends it to pendingQueue. The active
	 * bit is kept, so an event marked earlier still comes out when due.
	 */
	void dispatch(byte bogus) {
		try {
			long currentTime = MonotonicClock.monotonicMillisChecked((byte) 1);
			// Masking with TIME_SIGN keeps only the active bit and drops any old due time before
			// the new one is ORed in.
			age = 7038950999658635139L * (251842045416236843L * age & TIME_SIGN
					| currentTime + DELAY_MILLIS);
			pendingQueue.pushBack(this, (byte) -126);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "amf.bd(" + ')');
		}
	}

	/**
	 * Returns the kind from the top 8 bits of the key, in the range 0 to 255; getStateIndex
	 * computes the same value without the wrapper.
	 */
	int getState(byte bogus) {
		try {
			return ((int) (4356572401218184725L * key >>> 56 & 255L));
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "amf.bj(" + ')');
		}
	}

	int getStateIndex() {
		return ((int) (4356572401218184725L * key >>> 56 & 255L));
	}

	static final void resetQueues() {
		eventTable.clearBuckets(202438512);
		pendingQueue.clear(-1523736);
		activeQueue.clear(-1735301816);
	}

	/**
	 * Returns the lower 56 bits of the key; the kind of the event is kept in
	 * the upper 8 bits.
	 */
	long getKeyBits(int bogus) {
		try {
			return 4356572401218184725L * key & 72057594037927935L;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "amf.ba(" + ')');
		}
	}

	ScriptEvent(int kind, long subKey) {
		try {
			// the kind goes into the upper 8 bits, the sub key below it
			key = ((long) kind << 56 | subKey) * -84545867636262595L;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "amf.<init>(" + ')');
		}
	}

	/**
	 * Due time held in the low 63 bits of age; 0 means no due time is set, which is how markActive
	 * chooses activeQueue.
	 */
	long getTimeBits(int bogus) {
		try {
			return TIME_MASK & 251842045416236843L * age;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "amf.br(" + ')');
		}
	}

	long getTimeField() {
		return TIME_MASK & 251842045416236843L * age;
	}

	/**
	 * Low 56 bits of the key, that is the sub key; getKeyMid and getKeyHigh return the same value.
	 */
	long getKeyLow() {
		return 72057594037927935L & 4356572401218184725L * key;
	}

	long getKeyMid() {
		return 72057594037927935L & 4356572401218184725L * key;
	}

	long getKeyHigh() {
		return 72057594037927935L & 4356572401218184725L * key;
	}

	/**
	 * Same value as getTimeBits and getTimeField.
	 */
	long getTimeKey() {
		return TIME_MASK & 251842045416236843L * age;
	}

	/**
	 * Same steps as markActive.
	 */
	void resetTimer() {
		age = 7038950999658635139L
				* (TIME_SIGN | (251842045416236843L * age));
		if (getTimeBits(-445581256) == 0L)
			activeQueue.pushBack(this, (byte) -73);
	}

	/**
	 * Same steps as dispatch, as is requeueNext2.
	 */
	void requeueLater2() {
		long currentTime = MonotonicClock.monotonicMillisChecked((byte) 1);
		age = 7038950999658635139L * (251842045416236843L * age & TIME_SIGN
				| currentTime + DELAY_MILLIS);
		pendingQueue.pushBack(this, (byte) -51);
	}

	void requeueNext2() {
		long currentTime = MonotonicClock.monotonicMillisChecked((byte) 1);
		age = 7038950999658635139L * (251842045416236843L * age & TIME_SIGN
				| currentTime + DELAY_MILLIS);
		pendingQueue.pushBack(this, (byte) -88);
	}

	public static final void postContextKind2(Context value) {
		InterfaceLoader.fireInterfaceReloadEvent(2, 414229387 * value.key).dispatch((byte) -8);
	}

	/**
	 * Finds the event for kind and subKey, or builds and stores a new one; lookupOrCreateEvent is
	 * identical.
	 */
	static ScriptEvent lookupOrCreate(int kind, long subKey) {
		// Reset first, so created reflects only this call.
		created = false;
		// Kind goes in the top 8 bits: kind 3 with subKey 7 gives 0x0300000000000007, so subKey
		// has to fit in 56 bits to leave the kind intact.
		long key = subKey | ((long) kind << 56);
		ScriptEvent o = (ScriptEvent) eventTable.get(key);
		if (null == o) {
			o = new ScriptEvent(kind, subKey);
			eventTable.put(o, o.key * 4356572401218184725L);
			created = true;
		}
		return o;
	}

	static ScriptEvent lookupOrCreateEvent(int kind, long subKey) {
		created = false;
		long key = subKey | ((long) kind << 56);
		ScriptEvent o = (ScriptEvent) eventTable.get(key);
		if (null == o) {
			o = new ScriptEvent(kind, subKey);
			eventTable.put(o, o.key * 4356572401218184725L);
			created = true;
		}
		return o;
	}

	/**
	 * Returns the next event: the head of activeQueue if there is one, else the first due pending
	 * event carrying the active bit, or null when nothing is ready. pollPending is identical.
	 */
	static ScriptEvent pollActive() {
		ScriptEvent e = (ScriptEvent) activeQueue.firstOrNull(-1397088259);
		if (null == e) {
			while (true) {
				e = (ScriptEvent) pendingQueue.firstOrNull(-1397088259);
				if (null == e)
					return null;
				// Only the head is checked. Each dispatch adds the same DELAY_MILLIS to a
				// monotonic clock, so later entries are due no earlier, and a head not yet due
				// means nothing is ready.
				if (e.getTimeBits(1666088098) > MonotonicClock
						.monotonicMillisChecked((byte) 1))
					return null;
				// A due event is removed whether or not it is returned; one without the active bit
				// is dropped and the loop moves on to the next.
				e.unlink((byte) 36);
				e.unlinkSecondary((byte) 2);
				// pending events only come out once they were marked active
				if (0L != (ScriptEvent.TIME_SIGN
						& 251842045416236843L * e.age))
					return e;
			}
		}
		// Active events skip the due-time check.
		e.unlink((byte) 36);
		e.unlinkSecondary((byte) 2);
		return e;
	}

	static ScriptEvent pollPending() {
		ScriptEvent e = (ScriptEvent) activeQueue.firstOrNull(-1397088259);
		if (null == e) {
			while (true) {
				e = (ScriptEvent) pendingQueue.firstOrNull(-1397088259);
				if (null == e)
					return null;
				if (e.getTimeBits(1410465776) > MonotonicClock
						.monotonicMillisChecked((byte) 1))
					return null;
				e.unlink((byte) 36);
				e.unlinkSecondary((byte) 2);
				// pending events only come out once they were marked active
				if (0L != (ScriptEvent.TIME_SIGN
						& 251842045416236843L * e.age))
					return e;
			}
		}
		e.unlink((byte) 36);
		e.unlinkSecondary((byte) 2);
		return e;
	}

	/** dispatch, under the name that ObjType.sendCommand uses. */
	void send(int bogus) {
		dispatch((byte) bogus);
	}

	/** dispatch, under the name that ScriptOps5.resetWidget uses. */
	void reset(int bogus) {
		dispatch((byte) bogus);
	}

	/** dispatch, under the name that BoundedIntSetting uses. */
	void activate(int bogus) {
		dispatch((byte) bogus);
	}

	/** dispatch, under the name that ValueHolder2 uses. */
	void resetState(int bogus) {
		dispatch((byte) bogus);
	}
}
