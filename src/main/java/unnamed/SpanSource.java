package unnamed;

/**
 * A mask that a toolkit made from rows of spans ({@link SpanTable}): drawing through it only
 * touches the pixels that its spans cover.
 */
public interface SpanSource {

	/** Whether the pixel at (x, y), counted from the mask's top-left corner, lies in a span. */
	boolean contains(int x, int y);
}
