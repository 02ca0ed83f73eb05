package unnamed;

/**
 * The request for a full redraw that the game loop takes up on its next frame; the world map sets
 * it around a load that blocked the loop.
 */
class InputState {

	/** Sets client.fullRedraw, so that the whole window is drawn again. */
	static void setEnabled(boolean redraw, int dummy) {
		// A later call overwrites an earlier one, so passing false withdraws a request the loop
		// has not yet taken up.
		client.fullRedraw = redraw;
	}
}
