package unnamed;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Full-screen access to the default screen: lists its display modes and leaves full-screen mode.
 */
public class ByteReader2 {

	/** The default screen, looked up on each use so that a headless start does not fail. */
	static GraphicsDevice device() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	}

	/**
	 * The screen's display modes, four ints each: width, height, bit depth and refresh rate
	 * (WorldFlags.decodeRects reads them in this order).
	 */
	public int[] readInts(int dummy) {
		DisplayMode[] modes = device().getDisplayModes();
		// Four ints per mode: 3 modes give 12 ints, with mode i starting at i * 4.
		int[] values = new int[modes.length << 2];
		for (int i = 0; i < modes.length; i++) {
			values[i << 2] = modes[i].getWidth();
			values[(i << 2) + 1] = modes[i].getHeight();
			values[(i << 2) + 2] = modes[i].getBitDepth();
			values[(i << 2) + 3] = modes[i].getRefreshRate();
		}
		return values;
	}

	/**
	 * Enters full-screen mode in a new undecorated frame, and switches the screen to width x
	 * height where it lists that mode (the deepest, then the fastest one); otherwise the frame
	 * keeps the screen's own size. Returns null when the screen can't go full screen.
	 */
	public Frame enter(int width, int height, int dummy) {
		GraphicsDevice device = device();
		// Checked before any frame is made, so an unsupported screen leaves no window behind.
		if (!device.isFullScreenSupported()) {
			return null;
		}
		Frame frame = new Frame();
		frame.setUndecorated(true);
		frame.setResizable(false);
		frame.setBackground(Color.black);
		frame.setLayout(null);
		try {
			// The frame is made the full-screen window first, because display changes apply only
			// while a full-screen window holds the screen.
			device.setFullScreenWindow(frame);
			if (device.isDisplayChangeSupported()) {
				DisplayMode best = null;
				for (DisplayMode mode : device.getDisplayModes()) {
					// Only modes of exactly the asked width and height count.
					if (mode.getWidth() != width || mode.getHeight() != height) {
						continue;
					}
					// Greater depth wins, and refresh rate only breaks ties: 32-bit at 60 Hz beats
					// 16-bit at 75 Hz.
					if (best == null || mode.getBitDepth() > best.getBitDepth()
							|| mode.getBitDepth() == best.getBitDepth() && mode.getRefreshRate() > best.getRefreshRate()) {
						best = mode;
					}
				}
				if (best != null) {
					device.setDisplayMode(best);
				}
			}
			return frame;
		} catch (RuntimeException e) {
			// On failure the screen is released and the frame disposed, so no undecorated black
			// frame keeps holding it.
			device.setFullScreenWindow(null);
			frame.dispose();
			return null;
		}
	}

	/**
	 * Leaves full-screen mode, so the window that held the screen can be hidden.
	 */
	public void release(int dummy) {
		device().setFullScreenWindow(null);
	}

	/**
	 * Moves the queued mouse events into the recorder (RenderQueue.drainEvents); the frame's
	 * messages are built after it.
	 */
	static void process(int dummy) {
		RenderQueue.drainEvents();
	}
}
