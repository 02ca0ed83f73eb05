package unnamed;

/**
 * Flushes what was built under the old detail options once a preset has set new ones; also holds
 * a drawing of the menu kept for reuse, which the menu drops when it closes (UrlResource.reset).
 */
public class RenderCache {

	/** The kept drawing, or null. */
	static Cursor instance;

	/** Clears the definition and model stores, as a change of the texture option does. */
	static void reset(int dummy) {
		CommandDispatch.initSubsystems(dummy);
	}
}
