/*
 * Draws the layer image scrolled sideways by an offset computed from GameClock time and the
 * descriptor's flags. The draw origin moves left by the image width minus that offset.
 */
package unnamed;

public class ScrollLayer extends LayerRenderer {

	public static int scrollSeed;

	@Override
	void applyScroll(int minX, int maxX, int width, int height, byte guard) {
		try {
			// An image width of 0 makes the remainder below throw ArithmeticException.
			final int scrollPos = image.getWidth();
			// offset advances with time and wraps at the image width
			final int offset = 1388716877 * ((TileDescriptor) config).flags * GameClock.getTime(1827338176) / 10
					% scrollPos;
			// With image width 64 and a product of 250, offset is 25, so drawing starts at minX -
			// 39 and spans width + 39.
			image.draw(minX + offset - scrollPos, maxX, width + scrollPos - offset, height);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("aks.v(").append(')').toString());
		}
	}

	ScrollLayer(Archive2 archive, Archive2 secondArchive, TileDescriptor descriptor) {
		super(archive, secondArchive, descriptor);
	}

	@Override
	void scrollRegion(int x, int y, int width, int height) {
		final int scrollPos = image.getWidth();
		final int offset = 1388716877 * ((TileDescriptor) config).flags * GameClock.getTime(1912596243) / 10
				% scrollPos;
		image.draw(x + offset - scrollPos, y, width + scrollPos - offset, height);
	}
}
