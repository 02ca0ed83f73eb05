package unnamed;

/**
 * Accepts only 0 and 1. clampValue turns any other value into 1.
 */
public class ToggleIntSetting extends StreamCodec {

	public static final int FALSE_VALUE = 0;
	public static final int TRUE_VALUE = 1;

	@Override
	int getState(int unused, int unusedToo) {
		try {
			return TRUE_VALUE;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajk.c(" + ')');
		}
	}

	public ToggleIntSetting(int value, DataBuffer buffer) {
		super(value, buffer);
	}

	public void clampValue(int unused) {
		try {
			// Example: a stored 5 becomes 1, while 0 and 1 are left alone.
			if (TRUE_VALUE != 2034617147 * this.position && 0 != 2034617147 * this.position) {
				this.position = this.computeLimit(910828553) * -679946765;
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajk.e(" + ')');
		}
	}

	public int getValue(int unused) {
		try {
			return this.position * 2034617147;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajk.r(" + ')');
		}
	}

	public ToggleIntSetting(DataBuffer buffer) {
		super(buffer);
	}

	@Override
	int getLimit() {
		return TRUE_VALUE;
	}

	@Override
	int computeLimit(int unused) {
		try {
			return TRUE_VALUE;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajk.m(" + ')');
		}
	}

	@Override
	int getPosition() {
		return TRUE_VALUE;
	}

	@Override
	int getFlags() {
		return TRUE_VALUE;
	}

	@Override
	int readShort(int unused) {
		return TRUE_VALUE;
	}

	@Override
	void setState(int value, int unused) {
		try {
			this.position = value * -679946765;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajk.j(" + ')');
		}
	}

	@Override
	int readByte(int unused) {
		return TRUE_VALUE;
	}

	@Override
	int readInt(int unused) {
		return TRUE_VALUE;
	}

	@Override
	void writeInt(int value) {
		this.position = value * -679946765;
	}

	@Override
	void writeByte(int value) {
		this.position = value * -679946765;
	}

	public int getStoredValue() {
		return this.position * 2034617147;
	}

	/** The current value; getValue under the name LevelType uses. */
	public int value(int unused) {
		return getValue(unused);
	}
}
