package unnamed;

import java.awt.Canvas;
import java.awt.Container;

/**
 * The full-screen output: the frame that holds the game canvas while the client runs full screen
 * (ScreenMode.mainFrame). WidgetUtil.refreshDisplay puts the canvas back into it after the
 * display was reset.
 */
public class DisplayManager {

	static final DisplayManager output = new DisplayManager();

	/** The size that full screen was entered at (Actor.applyDisplay); another size leaves it first. */
	static int fullWidth;
	static int fullHeight;

	/** Whether the client runs full screen. */
	boolean isActive() {
		// Full screen is judged only by whether mainFrame is set.
		return ScreenMode.mainFrame != null;
	}

	/** Moves the canvas into the full-screen frame, out of whatever held it before. */
	void attach(Canvas canvas, int dummy) {
		Container parent = canvas.getParent();
		// Skipped when the canvas is already in the frame, so it is never pulled out of its own
		// frame.
		if (parent != ScreenMode.mainFrame) {
			// A component has one parent, so the canvas leaves its old container first.
			if (parent != null) {
				parent.remove(canvas);
			}
			ScreenMode.mainFrame.add(canvas);
		}
	}

	/** Places the canvas at the frame's top left corner with the given size. */
	void resize(Canvas canvas, int width, int height, int dummy) {
		canvas.setBounds(0, 0, width, height);
	}

	/** Shows the frame with the canvas in it. */
	void show(Canvas canvas, int dummy) {
		canvas.setVisible(true);
		// The frame is shown after the canvas, then validated so that its layout takes in the
		// canvas.
		ScreenMode.mainFrame.setVisible(true);
		ScreenMode.mainFrame.validate();
	}
}
