package unnamed;

/**
 * Holds the item icons queued for drawing and the small toolkit that draws them off screen.
 */
public class GlobalState {

	/** ScriptEntity icons that SpriteRenderer queues and StreamCodec draws and unlinks. */
	static NodeList pendingEntities = new NodeList();
	/** Toolkit on a small canvas for drawing icons when the render mode is not 0; built on first use. */
	static Camera offscreen;
	/** One of the interface border sprites that ImageLoader.restoreGameState drops for reloading. */
	static Cursor cursorHandle;
}
