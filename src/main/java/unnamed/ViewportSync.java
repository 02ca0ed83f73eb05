package unnamed;

/**
 * Keeps the frame in step with the renderer (RecordCache.checkWorldReady).
 */
public class ViewportSync {

	/** Has the whole frame drawn again when the renderer lost what was on the canvas. */
	static void sync(Camera renderer, int dummy) {
		// Only sets the flag; nothing here clears it.
		if (renderer.needsRepaint()) {
			client.fullRedraw = true;
		}
	}
}
