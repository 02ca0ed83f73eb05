package unnamed;

import java.awt.Graphics;
import java.awt.Image;

/**
 * An "image" entry of an ImageLoadingScreen: the image at (x, y), measured from the left and top
 * or, where the screen centres, from the place that centres the image.
 */
class ImageElement implements LoadingElement {
	final ImageLoadingScreen screen;
	final Image image;
	final int x;
	final int y;

	ImageElement(ImageLoadingScreen screen, Image image, int x, int y) {
		this.screen = screen;
		this.image = image;
		this.x = x;
		this.y = y;
	}

	@Override
	public void draw(Graphics g, int dummy) {
		// centerX and centerY get the image's own size, and AWT reports -1 while that size is not
		// yet known.
		g.drawImage(image, screen.centerX(image.getWidth(null), (byte) 0) + x, screen.centerY(image.getHeight(null), (byte) 0) + y, null);
	}
}
