/*
 * An option level on StreamCodec with valid range 0 to 4 and fallback 3: computeLimit,
 * getPosition, getLimit and getFlags each return 3. clampLevel replaces any level outside 0..4
 * with that fallback. setState stores a level and clears enabled, while writeInt and writeByte
 * store without touching it. getState, readByte, readShort and readInt each return 1.
 */
package unnamed;

public class ToggleState extends StreamCodec {

	public static Archive2 defaultStyle;

	/**
	 * True while the level is still the codec's default, not one set or loaded from the saved
	 * preferences; loading lowers such a level on a small memory (SpanTable).
	 */
	boolean enabled = true;

	public ToggleState(DataBuffer dataBuffer) {
		super(dataBuffer);
		try {

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahx.<init>(" + ')');
		}
	}

	public ToggleState(int limit, DataBuffer source) {
		super(limit, source);
		try {

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahx.<init>(" + ')');
		}
	}

	public void clampLevel(int salt) {
		try {
			// Example: a stored 7 or -1 becomes 3; 0 through 4 are kept.
			if (2034617147 * position < 0 || 2034617147 * position > 4)
				position = computeLimit(-707409698) * -679946765;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahx.e(" + ')');
		}
	}

	@Override
	void writeInt(int value) {
		position = -679946765 * value;
	}

	@Override
	int getState(int index, int salt) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahx.c(" + ')');
		}
	}

	@Override
	void setState(int value, int salt) {
		try {
			position = -679946765 * value;
			enabled = false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahx.j(" + ')');
		}
	}

	@Override
	int readByte(int index) {
		return 1;
	}

	@Override
	int getPosition() {
		return 3;
	}

	/**
	 * Same value as getLevel, with the exception wrapping.
	 */
	public int getLevelValue(byte salt) {
		try {
			return 2034617147 * position;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahx.r(" + ')');
		}
	}

	@Override
	int computeLimit(int salt) {
		try {
			return 3;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahx.m(" + ')');
		}
	}

	@Override
	int readShort(int index) {
		return 1;
	}

	public int getLevel() {
		return 2034617147 * position;
	}

	@Override
	int readInt(int index) {
		return 1;
	}

	@Override
	int getLimit() {
		return 3;
	}

	@Override
	void writeByte(int value) {
		position = -679946765 * value;
	}

	@Override
	int getFlags() {
		return 3;
	}

	/** The current level; getLevelValue under the name the script ops use. */
	public int getValue(int unused) {
		return getLevelValue((byte) unused);
	}
}
