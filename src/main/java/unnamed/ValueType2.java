package unnamed;

/**
 * The types of the script stacks' values; a type's id is its position in
 * ScriptStackOps.getTypeValues.
 */
public class ValueType2 {

	public static final ValueType2 INT = new ValueType2(0);
	public static final ValueType2 LONG = new ValueType2(1);
	public static final ValueType2 STRING = new ValueType2(2);
	public static final ValueType2 FLOAT = new ValueType2(3);
	public static final ValueType2 OBJECT = new ValueType2(4);

	/** Kept scaled; read it as typeId * -1515417381. */
	final int typeId;

	ValueType2(int typeId) {
		// Stored scaled. For LONG, 1 * 41741139 is kept, and reading multiplies by -1515417381 to
		// give 1 back.
		this.typeId = typeId * 41741139;
	}
}
