package unnamed;

/**
 * The opcodes of a var reference's definition (ValueHolder2.readOpcode): 1 names the reader and
 * slot, 10 the bit shift and offset. Looked up by code through VarCondition.findByCode.
 */
public class Monitors2 implements HasIntId {
	/**
	 * Codes 1 to 13, in order. The definition reader gives meaning to 1 and 10.
	 */
	static final Monitors2 FIRST = new Monitors2(1);
	static final Monitors2 SECOND = new Monitors2(2);
	static final Monitors2 THIRD = new Monitors2(3);
	static final Monitors2 FOURTH = new Monitors2(4);
	static final Monitors2 FIFTH = new Monitors2(5);
	static final Monitors2 SIXTH = new Monitors2(6);
	static final Monitors2 SEVENTH = new Monitors2(7);
	static final Monitors2 EIGHTH = new Monitors2(8);
	static final Monitors2 NINTH = new Monitors2(9);
	static final Monitors2 TENTH = new Monitors2(10);
	static final Monitors2 ELEVENTH = new Monitors2(11);
	static final Monitors2 TWELFTH = new Monitors2(12);
	static final Monitors2 THIRTEENTH = new Monitors2(13);

	// Stored multiplied by a constant; callers read it as opcode * -797536029
	final int opcode;

	Monitors2(int opcode) {
		// The code is scaled on the way in and getIndex undoes it, so don't read opcode directly.
		this.opcode = opcode * -942721845;
	}

	@Override
	public int getIndex(byte dummy) {
		return this.opcode * -797536029;
	}
}
