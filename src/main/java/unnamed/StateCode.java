/*
 * Defines five integer-coded constants that store their id times one multiplier and read it back
 * through a second one, plus a script operation that pops two ints and pushes a lookup result.
 */
package unnamed;

public class StateCode implements HasIntId {

	// Stored multiplied by an odd constant and decoded on every read.
	final int value;

	public static final StateCode MINUS_THREE;

	public static final StateCode SECOND;

	public static final StateCode THIRD;

	static final StateCode FOURTH;

	public static final StateCode MINUS_TWO = new StateCode(-2);

	@Override
	public int getIndex(byte dummy) {
		try {
			// All five accessors return value * 188162027, so they give the same result for a
			// given constant.
			return 188162027 * value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wx.c(" + ')');
		}
	}

	@Override
	public int index() {
		return 188162027 * value;
	}

	StateCode(int id) {
		try {
			value = id * -1945366333;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wx.<init>(" + ')');
		}
	}

	@Override
	public int code() {
		return value * 188162027;
	}

	@Override
	public int getValue() {
		return value * 188162027;
	}

	@Override
	public int rank() {
		return value * 188162027;
	}

	// Pops two ints, combines them and pushes the result.
	static final void applyBinaryOp(ScriptState state, int dummy) {
		try {
			// left is read at the adjusted counter and right from the slot above it, so they reach
			// lookupValue in stack order; the counter is adjusted again before the result is
			// written one below it.
			int left = state.intValues[(state.intSpCounter -= -821458770) * 1482319719];
			int right = state.intValues[1 + state.intSpCounter * 1482319719];
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = RecordStore.lookupValue(left, right, true, 1273919725);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wx.vy(" + ')');
		}
	}

	static {
		MINUS_THREE = new StateCode(-3);
		SECOND = new StateCode(2);
		THIRD = new StateCode(3);
		FOURTH = new StateCode(4);
	}
}
