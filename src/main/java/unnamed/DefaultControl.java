package unnamed;

/**
 * The opcodes that every variable definition shares (Context.readSettings); their code is the
 * opcode in the stream and their type says what follows it: 1 an int that is skipped, 2 nothing,
 * 3 the lifetime byte, 4 a byte that is skipped, 5 nothing (the variable is not transmitted), 6 the
 * value type's id. DEFAULT has code 0, which ends a definition, so it never matches.
 */
public class DefaultControl implements HasIntId {

	static final DefaultControl DEFAULT = new DefaultControl(0, 0);
	static final DefaultControl PRIMARY = new DefaultControl(1, 1);
	static final DefaultControl SECONDARY = new DefaultControl(2, 2);
	static final DefaultControl TERTIARY = new DefaultControl(3, 3);
	static final DefaultControl QUATERNARY = new DefaultControl(4, 4);
	static final DefaultControl QUINARY = new DefaultControl(5, 5);
	static final DefaultControl SENARY = new DefaultControl(6, 6);

	final int code;

	/**
	 * Read as type * 1744036015.
	 */
	final int type;

	DefaultControl(int code, int type) {
		this.code = code;
		// The type is kept multiplied and readers undo it with the multiplier noted on the field,
		// so every control must be made through this constructor.
		this.type = type * -370969009;
	}

	@Override
	public int getIndex(byte dummy) {
		// Lookups by index match the code, not the type, against the opcode read from the stream.
		return code;
	}
}
