package unnamed;

/**
 * A sprite made by a toolkit: an image that the toolkit draws at a position, scaled, tinted,
 * tiled or through a mask. A sprite made by {@link Camera#createSurface} can also be drawn into,
 * as the colour attachment ({@link #handle}) of a framebuffer.
 */
public abstract class Cursor {

	public abstract int getWidth();

	public abstract int getHeight();

	/** The larger of width and height. */
	public int getSize() {
		// For a 30 x 12 sprite this gives 30.
		return Math.max(getWidth(), getHeight());
	}

	/** Draws the sprite with its top-left corner at (x, y), blended by its alpha. */
	public abstract void draw(int x, int y);

	/**
	 * Draws the sprite tinted by argb: a tint of 0 multiplies each pixel by argb, alpha included;
	 * any other tint gives the pixels argb's colour and keeps their alpha. mode is the blend mode
	 * of {@link Camera}.
	 */
	public abstract void draw(int x, int y, int tint, int argb, int mode);

	/** Draws the sprite stretched to width x height. */
	public abstract void drawStretched(int x, int y, int width, int height);

	/**
	 * Repeats the sprite over the width x height area from (x, y), tinted and blended as
	 * {@link #draw(int, int, int, int, int)}.
	 */
	public abstract void drawTiled(int x, int y, int width, int height, int tint, int argb, int mode);

	/** Repeats the sprite over the width x height area from (x, y), blended by its alpha. */
	public void draw(int x, int y, int width, int height) {
		// A tint of 0 multiplies each pixel by argb, and argb -1 has every channel at full, so the
		// pixels come out unchanged; mode 1 is the plain alpha blend that this overload promises.
		drawTiled(x, y, width, height, 0, -1, 1);
	}

	/** Draws the sprite only where the mask, with its corner at (maskX, maskY), covers the pixels. */
	public abstract void drawMasked(int x, int y, SpanSource mask, int maskX, int maskY);

	/**
	 * Draws the sprite turned anticlockwise by angle (65536 to a full turn; SampleFormat.drawHitmark
	 * gives the map the negated yaw by which OptionState.drawSprite turns its dots clockwise) about its centre, which
	 * lands on (x, y), and scaled by scale / 4096, only where the mask, with its corner at
	 * (maskX, maskY), covers the pixels.
	 */
	public abstract void drawRotated(float x, float y, int scale, int angle, SpanSource mask, int maskX, int maskY);

	/**
	 * Draws the sprite turned anticlockwise by angle (65536 to a full turn) about its point
	 * (anchorX, anchorY), which lands on (x, y), and scaled by scale / 4096.
	 */
	public abstract void drawRotatedTile(float x, float y, float anchorX, int anchorY, int scale, int angle);

	/** The sprite as a colour buffer that a framebuffer can draw into. */
	public abstract Attachment handle();
}
