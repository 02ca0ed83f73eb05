package unnamed;

/**
 * The by-id form of the line count op (LocationDefinition.openList).
 */
public class StringHelper {

	/** Pushes the number of lines that the component's text wraps to at its width. */
	static final void runQueuedOp(Actor actor, ScriptState state, int dummy) {
		// All the work is in openList; this only passes the script's arguments on.
		LocationDefinition.openList(actor, state, dummy);
	}
}
