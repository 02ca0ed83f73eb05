package unnamed;

/**
 * Clean-up of the loading screens when one is taken down.
 */
public class LoadingTasks {

	/**
	 * Drops the back buffer that the loading screens draw into (FrameBuffer.image); the next screen
	 * makes a new one at the canvas size of that time.
	 */
	static void process(int dummy) {
		// Dropped so that a resized canvas does not go on drawing into a buffer of the old size.
		FrameBuffer.image = null;
	}
}
