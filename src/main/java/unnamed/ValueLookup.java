package unnamed;

/**
 * Gives the value of a variable by its id, or null when the variable has no type. The four
 * methods are the same lookup under the names callers use.
 */
public interface ValueLookup {

	Object getFieldValue(int id, byte dummy);

	Object getStoredValue(int id);

	Object getBoxedValue(int id);

	Object getRawValue(int id);

	/** The value of the player var (varp) with this id (DrawUtils.fontHolder), as a script op reads it. */
	static int lookup(int id, int dummy) {
		// Reads the store at call time, so a later change shows at once; no copy is kept here.
		return DrawUtils.fontHolder.get(id, dummy);
	}
}
