package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Sets the mouse cursor that the game canvas shows.
 */
public class Canvas2 {

	/**
	 * The one instance the client sets cursors through.
	 */
	static final Canvas2 shell = new Canvas2();

	/** Times the sections of the client's loop. */
	static final Profiler profiler = new Profiler();

	/** The component that shows a custom cursor set here, or null while none is shown. */
	Component cursorOwner;

	/**
	 * Shows the width x height ARGB pixels as the component's cursor, with its hot spot at
	 * hotspot; null pixels bring back the system cursor.
	 */
	void setcustomcursor(Component component, int[] pixels, int width, int height, Point hotspot) {
		// Null pixels restore the system cursor. Ownership is dropped only when this component
		// held it, so another owner stays tracked.
		if (pixels == null) {
			component.setCursor(null);
			if (component == cursorOwner) {
				cursorOwner = null;
			}
			return;
		}

		// pixels is read row by row, width ints a row, and must hold at least width * height.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		component.setCursor(component.getToolkit().createCustomCursor(image, hotspot, null));
		// Remembered so that release can restore the system cursor later.
		cursorOwner = component;
	}

	/**
	 * Lets go of the custom cursor before the canvas is set up again (TextUtil.resetGraphics):
	 * the component that shows one gets the system cursor back. The caller then forgets the
	 * cursor id (client.currentCursor = -1), so that the next CursorHandler.setCursor shows it
	 * again.
	 */
	void release(int dummy) {
		if (cursorOwner != null) {
			cursorOwner.setCursor(null);
			cursorOwner = null;
		}
	}
}
