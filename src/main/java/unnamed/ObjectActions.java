package unnamed;

/**
 * Keeps the id that the script op ObjectDefinition4.runObjectAction hands on.
 */
public class ObjectActions {

	/** The id the op gave last; 0 before any. */
	static int requestedId;

	/** Keeps id as the one the op gave last. */
	static void perform(int id, int dummy) {
		// Only the latest id is kept; each call overwrites the one before.
		requestedId = id;
	}
}
