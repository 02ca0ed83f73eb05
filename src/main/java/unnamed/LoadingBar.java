package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The plain loading bar: a 304 by 34 box in the middle of the canvas that fills from the left as
 * loading goes on, with the loading message in it, drawn with AWT through the back buffer of the
 * loading screens. It shows while no toolkit draws the loading screens.
 */
public final class LoadingBar {
	static final Font FONT = new Font("Helvetica", Font.BOLD, 13);

	/**
	 * Draws the bar at percent (0 to 100) with the message; on a canvas that can't be drawn on
	 * yet it asks AWT for a repaint instead.
	 */
	static void draw(int percent, String message, Color bar, Color background, Color text, int dummy) {
		Graphics g = CursorType.canvas.getGraphics();
		if (g == null) {
			CursorType.canvas.repaint();
			return;
		}
		// The canvas width and height, decoded from their encoded fields.
		int width = ModelLoader.loadCount * -1080559003;
		int height = SceneMode.counter * 963058943;
		// Made once and kept; after a resize it keeps the old size until LoadingTasks.process
		// drops it.
		if (FrameBuffer.image == null) {
			FrameBuffer.image = CursorType.canvas.createImage(width, height);
		}
		Graphics buffer = FrameBuffer.image.getGraphics();
		buffer.setColor(Color.black);
		buffer.fillRect(0, 0, width, height);
		// 152 and 18 are half of the 304 by 34 box, which puts the box in the centre.
		int x = width / 2 - 152;
		int y = height / 2 - 18;
		// Clamped so the fill stays inside: 100 percent gives 300 pixels, the inner width, and 50
		// gives 150.
		int filled = Math.max(0, Math.min(100, percent)) * 3;
		buffer.setColor(bar);
		// drawRect covers one pixel more than its width and height, so 303 by 33 draws the 304 by
		// 34 box.
		buffer.drawRect(x, y, 303, 33);
		buffer.fillRect(x + 2, y + 2, filled, 30);
		buffer.setColor(background);
		// The rest of the inner 300 pixels takes the background colour.
		buffer.fillRect(x + 2 + filled, y + 2, 300 - filled, 30);
		buffer.setColor(text);
		buffer.setFont(FONT);
		FontMetrics metrics = buffer.getFontMetrics();
		if (message != null) {
			buffer.drawString(message, (width - metrics.stringWidth(message)) / 2, y + 22);
		}
		g.drawImage(FrameBuffer.image, 0, 0, null);
		buffer.dispose();
		g.dispose();
	}
}
