package unnamed;

/**
 * The software toolkit's mask: row r covers spanLengths[r] pixels from column spanStarts[r].
 */
public class SpanClipShape implements SpanSource {

	final int[] spanStarts;
	final int[] spanLengths;

	SpanClipShape(int[] spanStarts, int[] spanLengths) {
		this.spanStarts = spanStarts;
		this.spanLengths = spanLengths;
	}

	@Override
	public boolean contains(int x, int y) {
		// Rows outside the table count as outside. A span's end column is exclusive.
		return y >= 0 && y < spanStarts.length && x >= spanStarts[y] && x < spanStarts[y] + spanLengths[y];
	}
}
