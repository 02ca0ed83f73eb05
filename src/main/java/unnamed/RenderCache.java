package unnamed;

/**
 * Flushes what was built under the old detail options once a preset has set new ones.
 */
public class RenderCache {

	/** Clears the definition and model stores, as a change of the texture option does. */
	static void reset(int dummy) {
		CommandDispatch.initSubsystems(dummy);
	}
}
