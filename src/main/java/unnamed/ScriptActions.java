package unnamed;

/**
 * Keeps the value that the script op Mode4.executeOp hands on.
 */
public class ScriptActions {

	/** The value the op gave last; 0 before any. */
	static int value;

	/** Keeps value as the one the op gave last. */
	static void applyValue(int value, int dummy) {
		// Overwrites the previous value, so only the last one is kept.
		ScriptActions.value = value;
	}
}
