/*
 * Offers six shared instances wrapping the ints 0 to 5. The constructor is package-private, so
 * only this package can create more, and value is fixed once constructed.
 */
package unnamed;

public class RenderPriority {
	public static final RenderPriority FOUR = new RenderPriority(4);
	static final RenderPriority TWO = new RenderPriority(2);
	public static final RenderPriority ONE = new RenderPriority(1);
	static final RenderPriority FIVE = new RenderPriority(5);
	static final RenderPriority ZERO = new RenderPriority(0);
	static final RenderPriority THREE = new RenderPriority(3);
	public final int value;

	RenderPriority(int value) {
		try {
			this.value = value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jc.<init>(" + ')');
		}
	}
}
