package unnamed;

/**
 * A variable's value as it travels in a buffer (ValueProvider): the variable's id, then the value,
 * an Integer, Long, String or Encodable by the variable's base type.
 */
public class VarValue {

	/**
	 * The variable's id; read as key * 623518843.
	 */
	int key;

	public Object value;

	VarValue(int key) {
		// Stored scaled; reading key * 623518843 gives back the id passed in.
		this.key = key * -583263565;
	}
}
