/*
 * Holds an integer setting meant to stay within MIN_VALUE to MAX_VALUE (0 to 255) on top of
 * StreamCodec. setState, writeInt and writeByte store into position, getValue and getStoredValue
 * read it back, and clampValue pulls stray values to 127. The limit and size overrides return
 * fixed answers of 1 or 127 regardless of the stored value. openInterface and executeStackOp are
 * static helpers that touch no instance state.
 */
package unnamed;

public class BoundedIntSetting extends StreamCodec {

	static final int MIN_VALUE = 0;
	static final int MAX_VALUE = 255;

	@Override
	int readShort(int unused) {
		return 1;
	}

	public BoundedIntSetting(int value, DataBuffer buffer) {
		super(value, buffer);
	}

	public void clampValue(int unused) {
		try {
			// The test runs on the value as getValue returns it, not on the raw field. Example: a
			// stored 300 or -1 fails the 0 to 255 check and becomes computeLimit's 127 (255 >>>
			// 1), while 0 and 255 are kept.
			if (2034617147 * this.position < 0 || 2034617147 * this.position > 255) {
				this.position = this.computeLimit(1220923693) * -679946765;
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajf.e(" + ')');
		}
	}

	@Override
	int computeLimit(int unused) {
		try {
			return MAX_VALUE>>>1;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajf.m(" + ')');
		}
	}

	public BoundedIntSetting(DataBuffer buffer) {
		super(buffer);
	}

	@Override
	void setState(int value, int unused) {
		try {
			this.position = -679946765 * value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajf.j(" + ')');
		}
	}

	public int getValue(int unused) {
		try {
			return 2034617147 * this.position;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajf.r(" + ')');
		}
	}

	@Override
	int getPosition() {
		return MAX_VALUE>>>1;
	}

	@Override
	void writeInt(int value) {
		this.position = -679946765 * value;
	}

	@Override
	int getLimit() {
		return MAX_VALUE>>>1;
	}

	@Override
	int readInt(int unused) {
		return 1;
	}

	@Override
	int getFlags() {
		return MAX_VALUE>>>1;
	}

	@Override
	int readByte(int unused) {
		return 1;
	}

	@Override
	int getState(int unused, int unusedToo) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajf.c(" + ')');
		}
	}

	@Override
	void writeByte(int value) {
		this.position = -679946765 * value;
	}

	public int getStoredValue() {
		return 2034617147 * this.position;
	}

	public static void openInterface(int id, int unused) {
		try {
			ScriptEvent.lookupOrCreate(12, id).activate((byte) -81);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajf.v(" + ')');
		}
	}

	static final void executeStackOp(ScriptState state, int unused) {
		try {
			// The actor comes from vtB while state.running is set, otherwise from vtA; the id and
			// value are then read from the top of the int stack after the counter moves back.
			Actor actor = (state.running ? state.vtB : state.vtA).actor;
			state.intSpCounter -= -821458770;
			int id = state.intValues[state.intSpCounter * 1482319719];
			int value = state.intValues[1 + 1482319719 * state.intSpCounter];
			// A value that differs from the one held for id in GroupType.activeState is set on the
			// actor explicitly; a matching value resets the actor's variable instead.
			if (GroupType.activeState.lookup(id, 636991580).value * 2015998927 != value) {
				actor.setVariable(id, value, 121071141);
			} else {
				actor.resetVariable(id, 2016139390);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajf.gj(" + ')');
		}
	}
}
