/*
 * Draws each character with the sprite stored at that character's index in glyphs. The five
 * unclipped draw variants all reach drawGlyph, which makes the colour opaque, and the three
 * clipped variants all reach drawGlyphMasked, which draws through the clip's spans and ignores
 * colour and flag.
 */
package unnamed;

/**
 * A hardware toolkit's font: one {@link TextureSprite} a glyph, drawn tinted with the text's
 * colour.
 */
public class SpriteFont extends ResourceEntry {

	/**
	 * Indexed directly by char value, so a character at or past the array's length throws.
	 */
	final Cursor[] glyphs;

	SpriteFont(ClientBootstrap2 toolkit, FontMetrics metrics, Cursor[] glyphs) {
		super(toolkit, metrics);
		this.glyphs = glyphs;
	}

	@Override
	void drawGlyph(char glyph, int x, int y, int colour, boolean flag) {
		// OR-ing in the alpha byte makes the tint fully opaque: 0x336699 becomes 0xff336699. The
		// flag is not used.
		glyphs[glyph].draw(x, y, 1, colour | 0xff000000, 1);
	}

	@Override
	void drawGlyphPlain(char glyph, int x, int y, int colour, boolean flag) {
		drawGlyph(glyph, x, y, colour, flag);
	}

	@Override
	void drawGlyphOpaque(char glyph, int x, int y, int colour, boolean flag) {
		drawGlyph(glyph, x, y, colour, flag);
	}

	@Override
	void drawGlyphSolid(char glyph, int x, int y, int colour, boolean flag) {
		drawGlyph(glyph, x, y, colour, flag);
	}

	@Override
	void drawGlyphBlend(char glyph, int x, int y, int colour, boolean flag) {
		drawGlyph(glyph, x, y, colour, flag);
	}

	@Override
	void drawGlyphMasked(char glyph, int x, int y, int colour, boolean flag, SpanSource clip, int clipX, int clipY) {
		// The colour is not passed on, so masked glyphs are not tinted by it.
		glyphs[glyph].drawMasked(x, y, clip, clipX, clipY);
	}

	@Override
	void drawGlyphClipped(char glyph, int x, int y, int colour, boolean flag, SpanSource clip, int clipX, int clipY) {
		drawGlyphMasked(glyph, x, y, colour, flag, clip, clipX, clipY);
	}

	@Override
	void drawGlyphCached(char glyph, int x, int y, int colour, boolean flag, SpanSource clip, int clipX, int clipY) {
		drawGlyphMasked(glyph, x, y, colour, flag, clip, clipX, clipY);
	}
}
