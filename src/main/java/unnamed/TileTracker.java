package unnamed;

/**
 * Holder of the world-map element search as the script ops call it.
 */
public class TileTracker {

	/**
	 * The next queued element place that passes the map's filters, or null when none is left
	 * (ModelData4.findMatchingEntry).
	 */
	static SceneTile currentTile(int dummy) {
		// The dummy argument is ignored, and the search is always passed 0.
		return ModelData4.findMatchingEntry((byte) 0);
	}
}
