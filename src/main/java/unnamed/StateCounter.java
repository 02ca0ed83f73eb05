/*
 * Keeps an on/off value (VALUE_OFF 0, VALUE_ON 1) in the inherited position field, writing it
 * through -679946765 and reading it through 2034617147 in every setter and getter. No query here
 * consults any channel or config. Every support query returns 1, isReady, isEnabled and read
 * report true, and the limit and default accessors give VALUE_ON. updateValue, advance and tick
 * send any stored value other than 0 or 1 back to computeLimit.
 */
package unnamed;

public class StateCounter extends StreamCodec {

	public static final int VALUE_OFF = 0;

	public static final int VALUE_ON = 1;

	public void updateValue(int offset) {
		try {
			// Anything other than off or on falls back to the default
			if (VALUE_ON != position * 2034617147 && VALUE_OFF != position * 2034617147) {
				// computeLimit gives 1, so a stored 2 or -3 becomes VALUE_ON, while 0 stays off.
				position = computeLimit(-2059399757) * -679946765;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aix.e(" + ')');
		}
	}

	@Override
	int computeLimit(int offset) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aix.m(" + ')');
		}
	}

	public boolean isReady(int offset) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aix.r(" + ')');
		}
	}

	public int readValue() {
		return 2034617147 * position;
	}

	@Override
	public int getState(int offset, int offset2) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aix.c(" + ')');
		}
	}

	@Override
	void setState(int clientNode, int id) {
		try {
			// The id argument is unused; only clientNode is stored.
			position = clientNode * -679946765;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aix.j(" + ')');
		}
	}

	@Override
	int getPosition() {
		return VALUE_ON;
	}

	@Override
	void writeByte(int clientNode) {
		position = clientNode * -679946765;
	}

	public int getCurrent() {
		return 2034617147 * position;
	}

	@Override
	int getLimit() {
		return VALUE_ON;
	}

	@Override
	int getFlags() {
		return VALUE_ON;
	}

	public void advance() {
		if (VALUE_ON != position * 2034617147 && VALUE_OFF != position * 2034617147) {
			position = computeLimit(172151895) * -679946765;
		}

	}

	@Override
	void writeInt(int clientNode) {
		position = clientNode * -679946765;
	}

	public int getIndex() {
		return 2034617147 * position;
	}

	@Override
	public int readByte(int clientNode) {
		return VALUE_ON;
	}

	@Override
	public int readShort(int clientNode) {
		return VALUE_ON;
	}

	@Override
	public int readInt(int clientNode) {
		return VALUE_ON;
	}

	public boolean isEnabled() {
		return true;
	}

	public StateCounter(int id, DataBuffer position) {
		super(id, position);
	}

	public StateCounter(DataBuffer position) {
		super(position);
	}

	public int getCounter() {
		return 2034617147 * position;
	}

	public void tick() {
		if (VALUE_ON != position * 2034617147 && VALUE_OFF != position * 2034617147) {
			position = computeLimit(25069356) * -679946765;
		}

	}

	/**
	 * getValue, readValue, getCurrent, getIndex and getCounter all read the same stored value.
	 */
	public int getValue(int offset) {
		try {
			return 2034617147 * position;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aix.a(" + ')');
		}
	}

	/** The current value; readValue for callers that pass a dummy. */
	public int readValue(int unused) {
		return readValue();
	}

	/** Whether the option can be used; isReady under the name the script ops use. */
	public boolean read(int unused) {
		return isReady(unused);
	}

	/** How well value is supported (see StreamCodec.getState). */
	public int lookup(int value, int unused) {
		return getState(value, unused);
	}
}
