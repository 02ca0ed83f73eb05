package unnamed;

/**
 * Holds the graphics toolkit that the client currently draws with.
 */
public class GameEngine {
	/** The current toolkit, replaced by {@link RecordCache#loadWorld}. */
	static Camera renderer;
	/** The Direct3D toolkit last started; the display-mode test reads its driver from it. */
	static GameFactory timer;
}
