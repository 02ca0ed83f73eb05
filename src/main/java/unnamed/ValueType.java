package unnamed;

/**
 * The type of a script variable, named by opcode 6 of a variable definition (Context). Each type
 * has a base type that says how its values are stored (int, long or string) and a default value
 * that a variable holds until it is set. The ids are those the data cache uses.
 */
public class ValueType implements HasIntId {

	public static final ValueType INT = new ValueType(0, ScriptValueType.INT, 0);
	public static final ValueType LONG = new ValueType(1, ScriptValueType.LONG, 0L);
	public static final ValueType STRING = new ValueType(2, ScriptValueType.STRING, "");
	/** An untyped variable; the player domain reads it as -1. */
	public static final ValueType NONE = new ValueType(3, ScriptValueType.INT, 0);
	/** An object held by the variable store rather than a number. */
	public static final ValueType OBJECT = new ValueType(4, ScriptValueType.INT, -1);
	/*
	 * The quick-chat value types that ViewCalc (TextResolver) names here; they are MessageType
	 * constants. Enum types (an entry of the enum given by the first parameter) are those whose value
	 * is a small index with a parameter; text types are two-byte text ids without parameters.
	 */
	/** An entry of the enum given by the first parameter, chosen by the player. */
	public static final MessageType ENUM = MessageType.PUBLIC;
	/**
	 * These are MessageType values, not ValueTypes, so lookupAll leaves them out.
	 */
	public static final MessageType ALT_ENUM = MessageType.GAME;
	public static final MessageType SECOND_ALT_ENUM = MessageType.TRADE;
	public static final MessageType THIRD_ALT_ENUM = MessageType.ALERT;
	/** The id of a text definition. */
	public static final MessageType TEXT = MessageType.PRIVATE;
	public static final MessageType ALT_TEXT = MessageType.NPC;
	/** Two types that the ScriptOps4 domain reads as -1. */
	public static final ValueType VALUE_A = new ValueType(11, ScriptValueType.INT, 0);
	public static final ValueType VALUE_B = new ValueType(12, ScriptValueType.INT, 0);

	final int id;

	final ScriptValueType baseType;

	final Object defaultValue;

	/**
	 * defaultValue is an Integer, Long or String matching baseType; OBJECT's -1 is an Integer.
	 */
	ValueType(int id, ScriptValueType baseType, Object defaultValue) {
		this.id = id;
		this.baseType = baseType;
		this.defaultValue = defaultValue;
	}

	/**
	 * All types, for looking one up by id.
	 */
	static ValueType[] lookupAll(int dummy) {
		// The ids are 0 to 4, 11 and 12, and no type has ids 5 to 10. Match on getIndex, never on
		// position in this array.
		return new ValueType[] {INT, LONG, STRING, NONE, OBJECT, VALUE_A, VALUE_B};
	}

	@Override
	public int getIndex(byte dummy) {
		return id;
	}

	ScriptValueType getValueType(int dummy) {
		return baseType;
	}

	/**
	 * The value a variable of this type holds until it is set.
	 */
	Object decode(int dummy) {
		return defaultValue;
	}

	/** The same colour tag as TextColours.colourTag. */
	static String colorTag(int colour, int dummy) {
		// Only forwards to TextColours.colourTag; it has nothing to do with the types.
		return TextColours.colourTag(colour, dummy);
	}
}
