package unnamed;

/**
 * QueueManager.clear under the name the menu-style op uses.
 */
public class DisplayReset {

	/** As QueueManager.clear: forgets the menu font so that the new style's font is loaded. */
	static void apply(int dummy) {
		// The dummy argument is passed on unchanged.
		QueueManager.clear(dummy);
	}
}
