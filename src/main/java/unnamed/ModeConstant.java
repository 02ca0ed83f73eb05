/*
 * Defines a fixed set of integer-coded constants, each storing its id times one multiplier and
 * reading it back through a second one, plus a script helper that pushes a name string onto the
 * object stack.
 */
package unnamed;

public class ModeConstant implements HasIntId {

	// Stored multiplied by an odd constant and decoded on every read.
	final int value;

	public static final ModeConstant MINUS_FIVE;

	public static final ModeConstant MINUS_THREE;

	public static final ModeConstant NONE;

	public static final ModeConstant SECOND;

	static final ModeConstant MINUS_FOUR;

	static final ModeConstant SEVENTH;

	static final ModeConstant THIRD;

	static final ModeConstant DEFAULT = new ModeConstant(-1);

	static final ModeConstant THIRTY_SEVENTH;

	static final ModeConstant NINTH;

	/** The server mode the client runs in; Category.Zero stands for the live servers. */
	static Category LIVE;

	/**
	 * Each call builds a new array, so callers may change it freely; valuesArray and valuesList
	 * return the same ten constants in the same order, which is not sorted by id.
	 */
	public static ModeConstant[] values() {
		return new ModeConstant[] { MINUS_FIVE, NINTH, THIRTY_SEVENTH, MINUS_THREE, THIRD, NONE, SECOND, MINUS_FOUR, DEFAULT, SEVENTH };
	}

	@Override
	public int getIndex(byte dummy) {
		// getIndex, rank, code, index and getValue all return value * 958765167, so they give the
		// same result for a given constant.
		try {
			return value * 958765167;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wt.c(" + ')');
		}
	}

	@Override
	public int rank() {
		return value * 958765167;
	}

	@Override
	public int code() {
		return 958765167 * value;
	}

	@Override
	public int index() {
		return 958765167 * value;
	}

	public static ModeConstant[] valuesArray() {
		return new ModeConstant[] { MINUS_FIVE, NINTH, THIRTY_SEVENTH, MINUS_THREE, THIRD, NONE, SECOND, MINUS_FOUR, DEFAULT, SEVENTH };
	}

	@Override
	public int getValue() {
		return value * 958765167;
	}

	ModeConstant(int id) {
		try {
			value = id * 713475727;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wt.<init>(" + ')');
		}
	}

	public static ModeConstant[] valuesList() {
		return new ModeConstant[] { MINUS_FIVE, NINTH, THIRTY_SEVENTH, MINUS_THREE, THIRD, NONE, SECOND, MINUS_FOUR, DEFAULT, SEVENTH };
	}

	// Pushes the current precomputed name onto the object stack, or "" when there is none.
	static final void pushOptionalString(ScriptState state, int dummy) {
		try {
			PrecomputedName name = state.contextZ.getPrecomputedName(-2088020458);
			if (name == null) {
				// The stack counter is changed before the write, and the slot written is one below
				// its decoded position.
				state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = "";
			} else {
				state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = name.getName(-285321632);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wt.auo(" + ')');
		}
	}

	static {
		// Runs after the DEFAULT field initializer because static initializers run in source
		// order, so DEFAULT is built first.
		NONE = new ModeConstant(-2);
		MINUS_THREE = new ModeConstant(-3);
		MINUS_FOUR = new ModeConstant(-4);
		MINUS_FIVE = new ModeConstant(-5);
		SECOND = new ModeConstant(2);
		THIRD = new ModeConstant(3);
		SEVENTH = new ModeConstant(7);
		NINTH = new ModeConstant(9);
		THIRTY_SEVENTH = new ModeConstant(37);
	}
}
