package unnamed;

/**
 * What runs after every script run, however it ended.
 */
public class ScriptCleanup {

	/** Gives the state that the run took from the pool (OptionMode.acquireFrame) back to it. */
	static void afterRun(int dummy) {
		// Must run exactly once per script run, or the pool's frame count drifts.
		Font2.frameCount -= 351328599;
	}
}
