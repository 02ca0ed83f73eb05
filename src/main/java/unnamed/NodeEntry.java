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
}
