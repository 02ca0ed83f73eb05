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
package unnamed;

/**
 * A drawing kept for reuse until what it shows changes: the menu drops it when it closes
 * (UrlResource.reset), and a change of the graphics options drops it too.
 */
public class RenderCache {

	/** The kept drawing, or null. */
	static Cursor instance;

	/** Drops the kept drawing, after the graphics options changed. */
	static void reset(int dummy) {
		instance = null;
	}
}
