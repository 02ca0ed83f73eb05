package unnamed;

/**
 * A screen rectangle of an object, from (x1, y1) to (x2, y2) in either order, widened by margin
 * on every side when tested; only active entries count.
 */
public class NodeEntry {
	public boolean active;
	public int x1;
	public int y1;
	public int x2;
	public int y2;
	public int margin;

	/** Whether the point lies in the active rectangle widened by margin. */
	public boolean contains(int x, int y) {
		if (!active) {
			return false;
		}
		// min and max let the corners come in either order. Example: x1 10, x2 4 and margin 2
		// accept x from 2 to 12.
		int left = Math.min(x1, x2) - margin;
		int right = Math.max(x1, x2) + margin;
		int top = Math.min(y1, y2) - margin;
		int bottom = Math.max(y1, y2) + margin;
		// All four bounds are inclusive.
		return x >= left && x <= right && y >= top && y <= bottom;
	}
}
