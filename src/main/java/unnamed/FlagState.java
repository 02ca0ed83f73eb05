/*
 * Keeps a two-valued option (DISABLED 0 or ENABLED 1) in the inherited position field. Every
 * setter and getter here writes it through -679946765 and reads it through 2034617147, so new
 * members must use the same pair. updateValue and tick pull any value outside 0..1 back to
 * computeLimit, which is ENABLED. The support queries (getState, readByte, readShort and readInt)
 * return ENABLED when Constants.matches accepts the toolkit channel value and 3 otherwise.
 * isVisible and isReady give that same test as a boolean.
 */
package unnamed;

public class FlagState extends StreamCodec {

	public static final int DISABLED = 0;

	public static final int ENABLED = 1;

	/**
	 * Returns true only when Constants.matches accepts the value from toolkit channel 24; the
	 * offset argument is unused.
	 */
	public boolean isVisible(int offset) {
		try {
			if (!Constants.matches(dataBuffer.toolkit.getChannel((byte) 24), 1949761867)) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			// RuntimeExceptions go through ColourTables.wrapException with this method's tag, and
			// the wrapped result is thrown; the other methods in these classes repeat this
			// pattern.
			throw ColourTables.wrapException(e, "aiz.r(" + ')');
		}
	}

	@Override
	public int readInt(int clientNode) {
		// Returns 3 when the channel test fails and ENABLED otherwise; getState, readShort and
		// readByte have the same shape, each with its own channel and check value.
		if (!Constants.matches(dataBuffer.toolkit.getChannel((byte) 86), 339871412)) {
			return 3;
		} else {
			return ENABLED;
		}
	}

	public boolean isReady() {
		if (!Constants.matches(dataBuffer.toolkit.getChannel((byte) 20), -103191859)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public int getState(int index, int offset2) {
		try {
			if (!Constants.matches(dataBuffer.toolkit.getChannel((byte) 45), -1577246459)) {
				return 3;
			} else {
				return ENABLED;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aiz.c(" + ')');
		}
	}

	@Override
	void setState(int clientNode, int id) {
		try {
			// Stores the argument through the write multiplier; the id argument is unused.
			position = clientNode * -679946765;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aiz.j(" + ')');
		}
	}

	@Override
	int getPosition() {
		return ENABLED;
	}

	@Override
	public int readShort(int clientNode) {
		if (!Constants.matches(dataBuffer.toolkit.getChannel((byte) 0), 250786324)) {
			return 3;
		} else {
			return ENABLED;
		}
	}

	@Override
	int getLimit() {
		return ENABLED;
	}

	@Override
	public int readByte(int clientNode) {
		if (!Constants.matches(dataBuffer.toolkit.getChannel((byte) -28), -849375595)) {
			return 3;
		} else {
			return ENABLED;
		}
	}

	static final void runTaskRequest(ScriptState state, int offset) {
		try {
			IntLookup.camera.submit(-484555139);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aiz.akt(" + ')');
		}
	}

	@Override
	int getFlags() {
		return ENABLED;
	}

	public void updateValue(int offset) {
		try {
			// Out-of-range values fall back to the default
			if (2034617147 * position < 0 || position * 2034617147 > ENABLED) {
				// computeLimit yields ENABLED, so a stored 5 or -1 becomes 1, while 0 and 1 are
				// kept.
				position = computeLimit(-1699263594) * -679946765;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aiz.e(" + ')');
		}
	}

	@Override
	void writeInt(int clientNode) {
		position = clientNode * -679946765;
	}

	@Override
	void writeByte(int clientNode) {
		position = clientNode * -679946765;
	}

	@Override
	int computeLimit(int offset) {
		try {
			return ENABLED;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aiz.m(" + ')');
		}
	}

	/**
	 * getValue, getCounter, getIndex and getCurrent each read the same value from position.
	 */
	public int getValue(int offset) {
		try {
			return position * 2034617147;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aiz.a(" + ')');
		}
	}

	public int getCounter() {
		return position * 2034617147;
	}

	public int getIndex() {
		return position * 2034617147;
	}

	public int getCurrent() {
		return position * 2034617147;
	}

	public void tick() {
		if (2034617147 * position < 0 || position * 2034617147 > ENABLED) {
			position = computeLimit(2118726329) * -679946765;
		}

	}

	public FlagState(DataBuffer position) {
		super(position);
	}

	public FlagState(int id, DataBuffer position) {
		super(id, position);
	}

	/** The current value; getValue under the name the script ops use. */
	public int getMode(int unused) {
		return getValue(unused);
	}

	/** The current value; getValue under the name the script ops use. */
	public int read(int unused) {
		return getValue(unused);
	}

	/** How well value is supported (see StreamCodec.getState). */
	public int getValue(int value, int unused) {
		return getState(value, unused);
	}

	/** How well value is supported (see StreamCodec.getState). */
	public int resolve(int value, int unused) {
		return getState(value, unused);
	}
}
