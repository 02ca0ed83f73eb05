package unnamed;

/**
 * Drops the alternative right-click menu font.
 */
public class QueueManager {

	/**
	 * Forgets the menu font (CacheSlots.activeSlot and its metrics Console.font) so that it is
	 * loaded again: after a script sets another menu style (ImageLoader.restoreGameState) and when
	 * the toolkit that made it is released (VarStore.resetFrameQueues).
	 */
	static void clear(int dummy) {
		// Both are dropped together so the metrics never outlive the font they describe.
		CacheSlots.activeSlot = null;
		Console.font = null;
	}
}
