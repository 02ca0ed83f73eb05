package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * A "rotatingimage" entry of an ImageLoadingScreen: placed like an ImageElement and turned about
 * its centre by speed degrees per second since the element was made.
 */
class RotatingImageElement implements LoadingElement {
	final ImageLoadingScreen screen;
	final Image image;
	final int x;
	final int y;
	final float speed;
	final long startTime = System.currentTimeMillis();

	RotatingImageElement(ImageLoadingScreen screen, Image image, int x, int y, float speed) {
		this.screen = screen;
		this.image = image;
		this.x = x;
		this.y = y;
		this.speed = speed;
	}

	/**
	 * Uses the screen's shared transform; g must be a Graphics2D (the back buffer's is).
	 */
	@Override
	public void draw(Graphics g, int dummy) {
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		// The angle grows with elapsed time: speed 90 gives a quarter turn after one second.
		double angle = Math.toRadians(speed * (System.currentTimeMillis() - startTime) / 1000.0);
		// Set afresh on every draw, because the screen shares one transform between its elements.
		screen.transform.setToTranslation(screen.centerX(width, (byte) 0) + x, screen.centerY(height, (byte) 0) + y);
		screen.transform.rotate(angle, width / 2.0, height / 2.0);
		((Graphics2D) g).drawImage(image, screen.transform, null);
	}
}
