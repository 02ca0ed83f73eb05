package unnamed;

/**
 * An instance of a table type that a script creates: the type's id, the type itself and one int
 * value per column of the type (ScriptInterpreter).
 */
public class TypeInstance {

	int typeId;
	DefinitionTable type;
	/**
	 * Holds one value per column of type, so its length follows the type's column count.
	 */
	int[] values;
}
