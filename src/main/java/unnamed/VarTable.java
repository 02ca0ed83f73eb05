package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * The values of a var table (ObjectTable.table), by var id (Context.key); a var with no value
 * stored reads as its default. Var bits read the part of their var that they cover. Scripts read
 * and write the table as their TYPE_M domain (ObjectTable.font); the ids of the vars written are
 * handed out once each pass (ObjectTable.reader, drained by SceneSetup.processServerUpdates).
 */
public class VarTable implements ValueAccessorSource, OptionReader {

	final Sounds values = new Sounds();

	/** Ids of the vars written since the last pass began, in the order of their first write. */
	private final LinkedHashSet<Integer> changed = new LinkedHashSet<Integer>();

	/** The ids the current pass hands out. */
	private Iterator<Integer> pass;

	/** The value of the var, or its default when none is stored. */
	int lookup(Context var, int dummy) {
		// key is stored scaled; multiplying by 414229387 gives the var id, which keys the values.
		Integer value = values.getInt(var.key * 414229387, dummy);
		// With no stored value, the var's default is used; for an int var it must be an Integer.
		return value != null ? value : (Integer) var.fallback(dummy);
	}

	/** The part of its var that the var bit covers. */
	int lookupHolder(ValueHolder2 bit, short dummy) {
		return bit.getBits(lookup(bit.target, dummy), dummy);
	}

	/** Stores a var's value and marks the var changed. */
	void store(Context var, Object value) {
		// Every write marks the id, even one that stores the same value. An id already marked
		// keeps its first place in the order.
		int id = var.key * 414229387;
		values.put(id, value);
		changed.add(id);
	}

	/** A long var's value, or its default when none is stored. */
	long lookupLong(Context var) {
		// Same fallback rule as lookup, with a Long default.
		Long value = values.getLong(var.key * 414229387, 0);
		return value != null ? value : (Long) var.fallback(0);
	}

	/** An object var's value, or its default when none is stored. */
	Object lookupObject(Context var) {
		Object value = values.getObject(var.key * 414229387, 0);
		return value != null ? value : var.fallback(0);
	}

	/** Writes value into the var bit's part of its var, keeping the var's other bits. */
	void storeBits(ValueHolder2 bit, int value) throws ReportException {
		// Read, change, write: the other bits come from the current value or the default, and the
		// whole var is marked changed.
		store(bit.target, bit.setBits(lookup(bit.target, 0), value, (byte) 0));
	}

	@Override
	public int nextId(boolean first, int dummy) {
		if (first) {
			// The pass walks a snapshot, and changed is emptied. Writes made during the pass are
			// handed out in the next one and do not disturb this iterator.
			pass = new ArrayList<Integer>(changed).iterator();
			changed.clear();
		}
		// -1 ends the pass. It is also the answer before any call with first set.
		return pass != null && pass.hasNext() ? pass.next() : -1;
	}

	/**
	 * All the int getters share lookup; they differ only in the dummy passed on.
	 */
	@Override
	public int getInt(Context context, int dummy) {
		return lookup(context, dummy);
	}

	@Override
	public int getIntValue(Context context) {
		return lookup(context, 0);
	}

	@Override
	public int getIntField(Context context) {
		return lookup(context, 0);
	}

	@Override
	public int getIntSlot(Context context) {
		return lookup(context, 0);
	}

	@Override
	public int getIntCell(Context context) {
		return lookup(context, 0);
	}

	@Override
	public long getLong(Context context, byte dummy) {
		return lookupLong(context);
	}

	@Override
	public long getLong(Context context) {
		return lookupLong(context);
	}

	@Override
	public long getLongValue(Context context) {
		return lookupLong(context);
	}

	@Override
	public long getLongField(Context context) {
		return lookupLong(context);
	}

	@Override
	public Object getObject(Context context, int dummy) {
		return lookupObject(context);
	}

	@Override
	public Object getObject(Context context) {
		return lookupObject(context);
	}

	@Override
	public int getValue(ValueHolder2 holder, short dummy) {
		return lookupHolder(holder, dummy);
	}

	@Override
	public int readIntOperand(ValueHolder2 holder) {
		return lookupHolder(holder, (short) 0);
	}

	@Override
	public int readIntOperandAlt(ValueHolder2 holder) {
		return lookupHolder(holder, (short) 0);
	}

	/**
	 * Every setter goes through store, so each write is handed out in the next pass.
	 */
	@Override
	public void putIntAt(Context context, int value, int dummy) {
		store(context, value);
	}

	@Override
	public void putInt(Context context, int value) {
		store(context, value);
	}

	@Override
	public void setIntValue(Context context, int value) {
		store(context, value);
	}

	@Override
	public void storeInt(Context context, int value) {
		store(context, value);
	}

	@Override
	public void putLong(Context context, long value) {
		store(context, value);
	}

	@Override
	public void setLong(Context context, long value) {
		store(context, value);
	}

	@Override
	public void writeLong(Context context, long value) {
		store(context, value);
	}

	@Override
	public void assignLong(Context context, long value) {
		store(context, value);
	}

	@Override
	public void setObject(Context context, Object value, byte dummy) {
		store(context, value);
	}

	@Override
	public void putObject(Context context, Object value) {
		store(context, value);
	}

	/**
	 * Bit writes also reach store, through storeBits.
	 */
	@Override
	public void writeIndexed(ValueHolder2 holder, int value, int dummy) throws ReportException {
		storeBits(holder, value);
	}

	@Override
	public void writeIndexed(ValueHolder2 holder, int value) throws ReportException {
		storeBits(holder, value);
	}

	@Override
	public void writeIndexedShort(ValueHolder2 holder, int value) throws ReportException {
		storeBits(holder, value);
	}
}
