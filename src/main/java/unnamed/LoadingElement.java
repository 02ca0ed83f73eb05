package unnamed;

import java.awt.Graphics;

/**
 * One part of an ImageLoadingScreen's layout (an image, a rotating image, the progress bar),
 * painted in layout order into the screen's back buffer on every redraw.
 */
public interface LoadingElement {

	/**
	 * g is the screen's back buffer; later elements paint over earlier ones.
	 */
	void draw(Graphics g, int dummy);
}
