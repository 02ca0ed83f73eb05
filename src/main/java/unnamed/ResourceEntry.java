package unnamed;

/**
 * A font made by a toolkit: draws strings of cp1252 glyphs measured by its {@link FontMetrics},
 * with the tags that the metrics measure (&lt;col=rrggbb&gt;, &lt;shad=rrggbb&gt;, &lt;img=n&gt;,
 * &lt;br&gt;, &lt;lt&gt;, &lt;gt&gt;). A y position names the baseline of the first line.
 */
public abstract class ResourceEntry {

	final Camera toolkit;
	final FontMetrics metrics;

	ResourceEntry(Camera toolkit, FontMetrics metrics) {
		this.toolkit = toolkit;
		this.metrics = metrics;
	}

	/** Draws one glyph, tinted with the colour, with its cell's top-left corner at (x, y). */
	abstract void drawGlyph(char glyph, int x, int y, int colour, boolean flag);

	abstract void drawGlyphPlain(char glyph, int x, int y, int colour, boolean flag);

	abstract void drawGlyphOpaque(char glyph, int x, int y, int colour, boolean flag);

	abstract void drawGlyphSolid(char glyph, int x, int y, int colour, boolean flag);

	abstract void drawGlyphBlend(char glyph, int x, int y, int colour, boolean flag);

	/** Draws one glyph only where the mask, with its corner at (clipX, clipY), covers the pixels. */
	abstract void drawGlyphMasked(char glyph, int x, int y, int colour, boolean flag, SpanSource clip, int clipX, int clipY);

	abstract void drawGlyphClipped(char glyph, int x, int y, int colour, boolean flag, SpanSource clip, int clipX, int clipY);

	abstract void drawGlyphCached(char glyph, int x, int y, int colour, boolean flag, SpanSource clip, int clipX, int clipY);

	/** Draws the string from x; a shadow colour of -1 draws no shadow. */
	public void drawString(String text, int x, int y, int colour, int shadow, int dummy) {
		drawLine(text, x, y, colour, shadow, null);
	}

	/** Draws the string centred on x. */
	public void drawCentred(String text, int x, int y, int colour, int shadow, int dummy) {
		// Half the measured width, rounded toward zero. Example: 101 wide at x 200 starts at 150.
		drawLine(text, x - metrics.measureText(text, (byte) 0) / 2, y, colour, shadow, null);
	}

	/** Draws the string ending at x. */
	public void drawRightAligned(String text, int x, int y, int colour, int shadow, int dummy) {
		drawLine(text, x - metrics.measureText(text, (byte) 0), y, colour, shadow, null);
	}

	/**
	 * Wraps the text to the width x height box at (x, y) and draws the lines, aligned by halign
	 * and valign (0 left or top, 1 centre, 2 right or bottom), lineSpacing apart (0: the font's
	 * line height). icons are the images of &lt;img=n&gt; tags; lineOffsetsX and lineOffsetsY,
	 * where given, shift each line; lines before firstLine are skipped and at most lineLimit lines
	 * drawn (0: all). Returns the number of lines that the text wraps to.
	 */
	public int drawText(String text, int x, int y, int width, int height, int colour, int shadow, int halign, int valign, int lineSpacing, Cursor[] icons, int[] lineOffsetsX, int[] lineOffsetsY, int firstLine, int lineLimit, int dummy) {
		if (text == null)
			return 0;
		if (lineSpacing == 0)
			lineSpacing = metrics.lineHeight * 1118868451;
		int ascent = metrics.topPadding * -351886683;
		int descent = metrics.baseOffset * 326424439;
		// At most 100 lines are kept; wrapLines fills this array and returns how many lines there
		// are.
		String[] lines = new String[100];
		int count = metrics.wrapLines(text, new int[] { width }, lines, icons, (byte) 0);
		// A firstLine at or past count leaves shown at zero or below, so nothing is drawn, but
		// count still comes back.
		int shown = count - firstLine;
		if (lineLimit > 0 && shown > lineLimit)
			shown = lineLimit;
		int top = y + ascent;
		if (valign == 1)
			top = y + (height - (shown - 1) * lineSpacing - ascent - descent) / 2 + ascent;
		else if (valign == 2)
			top = y + height - descent - (shown - 1) * lineSpacing;
		for (int line = 0; line < shown; line++) {
			String part = lines[firstLine + line];
			int left = x;
			// Each wrapped line is measured on its own, so every line is aligned by its own width.
			if (halign == 1)
				left = x + (width - metrics.measureStringWidth(part, icons, 0)) / 2;
			else if (halign == 2)
				left = x + width - metrics.measureStringWidth(part, icons, 0);
			int lineY = top + line * lineSpacing;
			// Offsets are indexed by the drawn line, not by firstLine + line.
			if (lineOffsetsX != null)
				left += lineOffsetsX[line];
			if (lineOffsetsY != null)
				lineY += lineOffsetsY[line];
			drawLine(part, left, lineY, colour, shadow, icons);
		}
		// All wrapped lines are counted, not only those shown.
		return count;
	}

	/**
	 * Draws one line as drawLine does, shifted by offsetsX[line] and offsetsY[line] where those
	 * arrays are given (as drawText shifts its lines); icons are the images of &lt;img=n&gt; tags.
	 */
	public void drawString(String text, int x, int y, int colour, int shadow, int[] offsetsX, int line, Cursor[] icons, int[] offsetsY, int dummy) {
		if (offsetsX != null)
			x += offsetsX[line];
		if (offsetsY != null)
			y += offsetsY[line];
		drawLine(text, x, y, colour, shadow, icons);
	}

	/**
	 * Draws one line of text with its tags from x on the baseline y; a shadow is drawn one pixel
	 * right of and below each glyph.
	 */
	void drawLine(String text, int x, int y, int colour, int shadow, Cursor[] icons) {
		// Glyph cells are placed by their top, topPadding above the baseline.
		int top = y - metrics.topPadding * -351886683;
		int previous = -1;
		for (int index = 0; index < text.length(); index++) {
			char c = text.charAt(index);
			if (c == '<') {
				int end = text.indexOf('>', index);
				// A '<' with no '>' after it is drawn as itself.
				if (end > index) {
					String tag = text.substring(index + 1, end);
					index = end;
					// lt and gt become the characters and fall through to be drawn; every other
					// tag draws nothing.
					if (tag.equals("lt"))
						c = '<';
					else if (tag.equals("gt"))
						c = '>';
					else {
						if (tag.startsWith("col="))
							colour = 0xff000000 | Integer.parseInt(tag.substring(4), 16);
						else if (tag.startsWith("shad="))
							shadow = 0xff000000 | Integer.parseInt(tag.substring(5), 16);
						else if (tag.equals("/shad"))
							shadow = -1;
						else if (tag.startsWith("img=") && icons != null) {
							Cursor icon = icons[Integer.parseInt(tag.substring(4))];
							icon.draw(x, y - icon.getHeight());
							x += icon.getWidth();
							previous = -1;
						}
						continue;
					}
				}
			}
			// Characters are drawn by their cp1252 byte, as the metrics index them.
			int glyph = TextUtil2.toCp1252Byte(c, 0) & 0xff;
			if (previous != -1)
				x += metrics.getKerning(previous, (char) glyph);
			// Spaces only move x on.
			if (glyph != ' ') {
				// The shadow is drawn first so that the glyph covers it.
				if (shadow != -1)
					drawGlyph((char) glyph, x + 1, top + 1, shadow, false);
				drawGlyph((char) glyph, x, top, colour, false);
			}
			x += metrics.getGlyphWidth(glyph, 0);
			previous = glyph;
		}
	}
}
