package unnamed;

/**
 * Holds the counter that GameStateTask.pushCounter pushes for scripts; stored encoded, read as
 * {@code 1506923943 * counter}.
 */
public class ScriptGlobals {

	/**
	 * Zero by default, which also reads back as 0.
	 */
	static int counter;
}
