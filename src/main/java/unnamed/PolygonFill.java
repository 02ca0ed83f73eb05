package unnamed;

import java.util.Arrays;

/**
 * Fills a map element's polygon inside a component whose sprite gives the drawable spans of each
 * row (Actor.getSpans).
 */
public class PolygonFill {

	/**
	 * Fills the polygon of points (x, y pairs, convex or not) with the colour row by row, each row
	 * y kept to its span, from starts[y] to starts[y] + lengths[y]; rows outside the table are not
	 * drawn.
	 */
	static void fill(Camera camera, int[] points, int colour, int[] starts, int[] lengths) {
		int count = points.length / 2;
		// Fewer than three points enclose no area. An odd trailing value is ignored, because the
		// count rounds down.
		if (count < 3) {
			return;
		}
		int top = Integer.MAX_VALUE;
		int bottom = Integer.MIN_VALUE;
		for (int i = 0; i < count; i++) {
			top = Math.min(top, points[2 * i + 1]);
			bottom = Math.max(bottom, points[2 * i + 1]);
		}
		// Only rows that have a span entry are visited.
		top = Math.max(top, 0);
		bottom = Math.min(bottom, starts.length - 1);
		// Each edge crosses a row at most once, so count slots are always enough.
		int[] crossings = new int[count];
		for (int y = top; y <= bottom; y++) {
			int found = 0;
			for (int i = 0, j = count - 1; i < count; j = i++) {
				int yi = points[2 * i + 1];
				int yj = points[2 * j + 1];
				// An edge counts for the rows from its lower end up to, not including, its upper end.
				if ((yi <= y) != (yj <= y)) {
					// A horizontal edge never gets here. The edge (0,0) to (10,10) crosses row 5
					// at x 5; the division rounds toward zero.
					crossings[found++] = points[2 * i] + (y - yi) * (points[2 * j] - points[2 * i]) / (yj - yi);
				}
			}
			Arrays.sort(crossings, 0, found);
			int left = starts[y];
			int right = starts[y] + lengths[y];
			// Even-odd rule: the row is inside between crossings 0 and 1, 2 and 3, and so on.
			for (int k = 0; k + 1 < found; k += 2) {
				int x1 = Math.max(crossings[k], left);
				int x2 = Math.min(crossings[k + 1], right);
				// A run that lies wholly outside the span, or has no width, is skipped.
				if (x2 > x1) {
					camera.drawHLine(x1, y, x2 - x1, colour, 1);
				}
			}
		}
	}
}
