package unnamed;

/**
 * How a script variable's values are stored: as an int, a long or a string. valueClass is the
 * class that a stored value has, and ValueProvider reads a value of that class from a buffer.
 */
public class ScriptValueType {

	/**
	 * The boxed Integer and Long, not the primitive classes, since stored values are objects.
	 */
	static final ScriptValueType INT = new ScriptValueType(Integer.class);
	static final ScriptValueType LONG = new ScriptValueType(Long.class);
	static final ScriptValueType STRING = new ScriptValueType(String.class);

	final Class valueClass;

	ScriptValueType(Class valueClass) {
		this.valueClass = valueClass;
	}
}
