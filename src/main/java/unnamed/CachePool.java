package unnamed;

import java.util.HashMap;

/**
 * The client's own script variables (Constants2.cachePool, the ValueReader.CACHE domain). A
 * script's writes are stored at once. A change from outside posts a kind 1 (int, bit range) or
 * kind 2 (string) ScriptEvent instead (postInt, postObject, postBits), which the client loop
 * (SceneSetup.processServerUpdates) stores with put or putNamed when it takes the event, queueing
 * the var's id for the change hooks. A var never written reads as its type's default.
 */
public class CachePool implements ValueAccessorSource {

	/** The values by var id (Context.key, decoded). */
	final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

	/** Stores an int value taken from a kind 1 event. */
	void put(Context context, int value, int dummy) {
		// Every method here turns Context.key into the var id with the same multiplier. Using a
		// different one in any of them would store under an id that read and the posts never find.
		values.put(context.key * 414229387, value);
	}

	/** Stores a string value taken from a kind 2 event. */
	void putNamed(Context context, String value, byte dummy) {
		values.put(context.key * 414229387, value);
	}

	Object read(Context context) {
		Object value = values.get(context.key * 414229387);
		// A var with nothing stored falls back to the host's reader, so an unwritten var reads as
		// its type's default rather than null.
		return value != null ? value : context.host.readVariant(context);
	}

	void postInt(Context context, int value) {
		// Posting leaves values untouched. The int is stored only when the client loop takes the
		// event and calls put.
		ScriptEvent.postKind1B(context.key * 414229387, value);
	}

	void postObject(Context context, Object value) {
		// The cast makes a non-String value throw ClassCastException before anything is posted.
		ScriptEvent.setTextAlt(context.key * 414229387, (String) value);
	}

	/**
	 * Long values are stored at once; no event kind is posted for them.
	 */
	void storeLong(Context context, long value) {
		values.put(context.key * 414229387, value);
	}

	/**
	 * Posts the var with value spliced into the holder's bits; ScriptEvent.postKind1D starts from
	 * the value still pending for the var, if any.
	 */
	void postBits(ValueHolder2 holder, int value) {
		ScriptEvent.postKind1D(holder.index * -647104443, value);
	}

	@Override
	public int getInt(Context context, int dummy) {
		// Unboxing throws ClassCastException when the var holds another type, and
		// NullPointerException when read returns null.
		return (Integer) read(context);
	}

	@Override
	public int getIntValue(Context context) {
		return (Integer) read(context);
	}

	@Override
	public int getIntField(Context context) {
		return (Integer) read(context);
	}

	@Override
	public int getIntSlot(Context context) {
		return (Integer) read(context);
	}

	@Override
	public int getIntCell(Context context) {
		return (Integer) read(context);
	}

	@Override
	public long getLong(Context context, byte dummy) {
		return (Long) read(context);
	}

	@Override
	public long getLong(Context context) {
		return (Long) read(context);
	}

	@Override
	public long getLongValue(Context context) {
		return (Long) read(context);
	}

	@Override
	public long getLongField(Context context) {
		return (Long) read(context);
	}

	@Override
	public Object getObject(Context context, int dummy) {
		return read(context);
	}

	@Override
	public Object getObject(Context context) {
		return read(context);
	}

	@Override
	public int getValue(ValueHolder2 holder, short dummy) {
		// Reads the whole int of the target var, then takes the holder's bits out of it.
		return holder.getBits(getIntValue(holder.target), 0);
	}

	@Override
	public int readIntOperand(ValueHolder2 holder) {
		return holder.getBits(getIntValue(holder.target), 0);
	}

	@Override
	public int readIntOperandAlt(ValueHolder2 holder) {
		return holder.getBits(getIntValue(holder.target), 0);
	}

	@Override
	public void putIntAt(Context context, int value, int dummy) {
		put(context, value, 0);
	}

	@Override
	public void putInt(Context context, int value) {
		put(context, value, 0);
	}

	@Override
	public void setIntValue(Context context, int value) {
		put(context, value, 0);
	}

	@Override
	public void storeInt(Context context, int value) {
		put(context, value, 0);
	}

	@Override
	public void putLong(Context context, long value) {
		storeLong(context, value);
	}

	@Override
	public void setLong(Context context, long value) {
		storeLong(context, value);
	}

	@Override
	public void writeLong(Context context, long value) {
		storeLong(context, value);
	}

	@Override
	public void assignLong(Context context, long value) {
		storeLong(context, value);
	}

	@Override
	public void setObject(Context context, Object value, byte dummy) {
		putNamed(context, (String) value, (byte) 0);
	}

	@Override
	public void putObject(Context context, Object value) {
		putNamed(context, (String) value, (byte) 0);
	}

	@Override
	public void writeIndexed(ValueHolder2 holder, int value, int dummy) throws ReportException {
		// This is a read-modify-write. The current int is read first so that setValue keeps the
		// bits outside the holder's range. The result is stored at once through put, without
		// posting an event.
		put(holder.target, holder.setValue(getIntValue(holder.target), value), 0);
	}

	@Override
	public void writeIndexed(ValueHolder2 holder, int value) throws ReportException {
		put(holder.target, holder.setValue(getIntValue(holder.target), value), 0);
	}

	@Override
	public void writeIndexedShort(ValueHolder2 holder, int value) throws ReportException {
		put(holder.target, holder.setValue(getIntValue(holder.target), value), 0);
	}

	/** The client var types (the ValueReader.first domain) that the values belong to. */
	final ResourceCache2 types;

	CachePool(ResourceCache2 types) {
		this.types = types;
	}
}
