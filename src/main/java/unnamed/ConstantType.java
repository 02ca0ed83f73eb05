package unnamed;

/**
 * The kind of a constant operand in a compiled script: the byte after a PUSH_CONSTANT picks one by
 * its id, and ScriptLoader reads a string, a long or an int for it.
 */
public class ConstantType implements HasIntId {

	static final ConstantType STRING = new ConstantType(0);
	static final ConstantType LONG = new ConstantType(1);
	static final ConstantType INT = new ConstantType(2);

	/** The id, stored encoded; read it as typeId * 393914799. */
	final int typeId;

	ConstantType(int id) {
		// Stored encoded. getIndex turns it back, so STRING, LONG and INT give 0, 1 and 2.
		this.typeId = id * 1487162703;
	}

	@Override
	public int getIndex(byte dummy) {
		return typeId * 393914799;
	}

	/** Returns a new array of all kinds in id order. */
	static ConstantType[] valuesArray(int dummy) {
		// A new array on each call, so callers may change it without touching the constants.
		return new ConstantType[] { STRING, LONG, INT };
	}
}
