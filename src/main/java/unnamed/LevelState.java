package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A "progress" entry of an ImageLoadingScreen: the screen's percent text (or, when showPercent is
 * off, its status text) in the named font, size and colour, centred on (x, y) horizontally and
 * with its baseline at y, both measured like an image's place.
 */
class LevelState implements LoadingElement {
	final ImageLoadingScreen screen;
	final boolean showPercent;
	final Font font;
	final int colour;
	final int x;
	final int y;

	LevelState(ImageLoadingScreen screen, boolean showPercent, String fontName, int fontSize, int colour, int x, int y) {
		this.screen = screen;
		this.showPercent = showPercent;
		// Built once per entry. AWT maps an unknown font name to a default family instead of
		// failing.
		this.font = new Font(fontName, Font.PLAIN, fontSize);
		this.colour = colour;
		this.x = x;
		this.y = y;
	}

	@Override
	public void draw(Graphics g, int dummy) {
		String text = showPercent ? screen.percentText : screen.statusText;
		if (text == null) {
			return;
		}
		g.setFont(font);
		g.setColor(new Color(colour));
		FontMetrics metrics = g.getFontMetrics();
		// Half the measured width is taken off so the text is centred; a 60-pixel string centred
		// on 320 starts at 290.
		g.drawString(text, screen.centerX(0, (byte) 0) + x - metrics.stringWidth(text) / 2, screen.centerY(0, (byte) 0) + y);
	}
}
