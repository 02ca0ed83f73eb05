package unnamed;

/**
 * A palette sprite as the software font builds its glyph masks from: one palette index per
 * pixel, an optional alpha per pixel, and the offset at which the glyph is drawn.
 */
public class Sprite {

	/**
	 * The palette index of each pixel, row by row; 0 is transparent.
	 */
	public byte[] raw;

	/**
	 * The alpha of each pixel, or null when every non-zero index is opaque.
	 */
	public byte[] mask;

	public int offsetX;

	public int offsetY;
}
