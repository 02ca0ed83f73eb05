/*
 * An on/off option level on StreamCodec whose availability follows whether source.currentState
 * matches ClientContext.primary. getState, readShort, readInt and readByte share one rule that
 * returns 1, 2 or 3 from that state, the index and source.mode's level. adjustLevel, clampLevel,
 * resetLevel and resetLevelAlt share one clamp: outside the primary state they force the level to
 * 1, and any level other than 0 or 1 falls back to computeLimit, which is 1 here. Runtime failures
 * are rethrown through ColourTables.wrapException with a short method label.
 */
package unnamed;

public class SelectionState extends StreamCodec {

	public static final int STATE_ON = 1;
	public static final int STATE_OFF = 0;

	@Override
	public int getState(int index, int salt) {
		try {
			// Returns 3 whenever the state is not primary. Otherwise it returns 2 only for a
			// nonzero index while the mode level differs from 1, and 1 in every other case.
			// Example: primary, index 2 and mode level 0 give 2.
			if (source.currentState(1762232786) == ClientContext.primary) {
				if (0 != index && source.mode.getLevel(-1114941452) != 1)
					return 2;
				return 1;
			}
			return 3;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahv.c(" + ')');
		}
	}

	/**
	 * True while the source state is ClientContext.primary; isPending, isOpen and isEngaged make
	 * the same test.
	 */
	public boolean isMatched() {
		return source.currentState(1667468516) == ClientContext.primary;
	}

	public void adjustLevel(byte salt) {
		try {
			// Writing -679946765 stores the same value as setState(1), so a non-primary source
			// pins the level at 1.
			if (source.currentState(1660982866) != ClientContext.primary)
				position = -679946765;

			// Example: a stored level of 4 fails both tests and is replaced by computeLimit(), so
			// it becomes 1.
			if (position * 2034617147 != 0 && 1 != position * 2034617147)
				position = computeLimit(1349128014) * -679946765;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahv.e(" + ')');
		}
	}

	public boolean isPending() {
		return source.currentState(1504024061) == ClientContext.primary;
	}

	public boolean isOpen(byte salt) {
		try {
			return source.currentState(1099288068) == ClientContext.primary;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahv.r(" + ')');
		}
	}

	/**
	 * Same clamp as adjustLevel, without the exception wrapping; resetLevel and resetLevelAlt
	 * repeat it.
	 */
	public void clampLevel() {
		if (source.currentState(937083418) != ClientContext.primary)
			position = -679946765;

		if (position * 2034617147 != 0 && 1 != position * 2034617147)
			position = computeLimit(795832201) * -679946765;
	}

	@Override
	void setState(int value, int salt) {
		try {
			// Stores any value unchecked; only the clamp methods bring it back to 0 or 1.
			position = -679946765 * value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahv.j(" + ')');
		}
	}

	public int getLevel(int salt) {
		try {
			return 2034617147 * position;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahv.a(" + ')');
		}
	}

	/**
	 * getPosition, getLimit, getFlags and computeLimit each return the constant 1.
	 */
	@Override
	int getPosition() {
		return 1;
	}

	@Override
	int getLimit() {
		return 1;
	}

	@Override
	int getFlags() {
		return 1;
	}

	@Override
	public int readShort(int index) {
		if (source.currentState(1803433951) == ClientContext.primary) {
			if (0 != index && source.mode.getLevel(555957592) != 1)
				return 2;
			return 1;
		}
		return 3;
	}

	@Override
	int computeLimit(int salt) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahv.m(" + ')');
		}
	}

	@Override
	public int readInt(int index) {
		if (source.currentState(2019252285) == ClientContext.primary) {
			if (0 != index && source.mode.getLevel(-1442064005) != 1)
				return 2;
			return 1;
		}
		return 3;
	}

	@Override
	void writeInt(int value) {
		position = -679946765 * value;
	}

	@Override
	void writeByte(int value) {
		position = -679946765 * value;
	}

	public void resetLevel() {
		if (source.currentState(2089467953) != ClientContext.primary)
			position = -679946765;

		if (position * 2034617147 != 0 && 1 != position * 2034617147)
			position = computeLimit(1919249430) * -679946765;
	}

	@Override
	public int readByte(int index) {
		if (source.currentState(750114584) == ClientContext.primary) {
			if (0 != index && source.mode.getLevel(1546245196) != 1)
				return 2;
			return 1;
		}
		return 3;
	}

	public void resetLevelAlt() {
		if (source.currentState(1889388894) != ClientContext.primary)
			position = -679946765;

		if (position * 2034617147 != 0 && 1 != position * 2034617147)
			position = computeLimit(2091253821) * -679946765;
	}

	public SelectionState(int value, DataBuffer dataBuffer) {
		super(value, dataBuffer);
		try {

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahv.<init>(" + ')');
		}
	}

	public SelectionState(DataBuffer dataBuffer) {
		super(dataBuffer);
		try {

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahv.<init>(" + ')');
		}
	}

	public boolean isEngaged() {
		return source.currentState(1981166667) == ClientContext.primary;
	}

	/**
	 * Same result as getLevel, without the exception wrapping.
	 */
	public int getLevelValue() {
		return 2034617147 * position;
	}

	/** The current level; getLevel under the name the script ops use. */
	public int getValue(int unused) {
		return getLevel(unused);
	}

	/** Whether the option can be used; isOpen under the name the script ops use. */
	public boolean isSet(int unused) {
		return isOpen((byte) unused);
	}

	/**
	 * The menu entry that RenderBenchmark.getHoveredItemId reads with no menu open while the menu
	 * lists groups (BrowserBridge.listMode).
	 */
	static NameHolder hovered;
}
