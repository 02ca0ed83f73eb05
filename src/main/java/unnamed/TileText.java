package unnamed;

/**
 * Text shown over a tile of the scene for a while (the packet that ActionType decodes).
 * SpriteHolder.drawEffects draws the queued texts each frame and drops them when they expire.
 */
public class TileText {

	/**
	 * Queues text over the local tile (tileX, tileY) of plane, at height above the ground, in
	 * the 24-bit colour, for duration client ticks.
	 */
	static void show(int plane, int tileX, int tileY, int height, int duration, int colour, String text, int dummy) {
		// Only queues the text; it shows when SpriteHolder.drawEffects next draws the queue.
		NodeIterator2.enqueueEvent(plane, tileX, tileY, height, duration, colour, text, dummy);
	}
}
