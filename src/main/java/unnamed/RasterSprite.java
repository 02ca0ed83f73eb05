package unnamed;

/**
 * The software toolkit's sprite: width x height ARGB pixels. Without alpha a pixel of 0 is
 * transparent and every other pixel opaque.
 */
public class RasterSprite extends Cursor {

	final CanvasRenderer renderer;
	final int[] pixels;
	final int width;
	final int height;
	final boolean alpha;

	RasterSprite(CanvasRenderer renderer, int[] pixels, int width, int height, boolean alpha) {
		this.renderer = renderer;
		this.pixels = pixels;
		this.width = width;
		this.height = height;
		this.alpha = alpha;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void draw(int x, int y) {
		// Tint 0 with argb -1 multiplies by white, which leaves every pixel as it is.
		paint(x, y, width, height, false, 0, -1, 1, null, 0, 0);
	}

	@Override
	public void draw(int x, int y, int tint, int argb, int mode) {
		paint(x, y, width, height, false, tint, argb, mode, null, 0, 0);
	}

	@Override
	public void drawStretched(int x, int y, int width, int height) {
		paint(x, y, width, height, false, 0, -1, 1, null, 0, 0);
	}

	@Override
	public void drawTiled(int x, int y, int width, int height, int tint, int argb, int mode) {
		paint(x, y, width, height, true, tint, argb, mode, null, 0, 0);
	}

	@Override
	public void drawMasked(int x, int y, SpanSource mask, int maskX, int maskY) {
		paint(x, y, width, height, false, 0, -1, 1, mask, maskX, maskY);
	}

	@Override
	public void drawRotated(float x, float y, int scale, int angle, SpanSource mask, int maskX, int maskY) {
		paintRotated(x, y, width / 2.0F, height / 2.0F, scale, angle, mask, maskX, maskY);
	}

	@Override
	public void drawRotatedTile(float x, float y, float anchorX, int anchorY, int scale, int angle) {
		paintRotated(x, y, anchorX, anchorY, scale, angle, null, 0, 0);
	}

	/**
	 * Covers the pixels of the clip around (x, y) with the sprite turned about (anchorX, anchorY)
	 * and scaled, blended by its alpha; each screen pixel takes the sprite pixel under its centre.
	 */
	void paintRotated(float x, float y, float anchorX, float anchorY, int scale, int angle, SpanSource mask, int maskX, int maskY) {
		CanvasRenderer target = renderer;
		if (target.pixels == null || scale <= 0)
			return;
		// Angles here are in 65536ths of a turn, not the 16384ths the models use.
		double theta = angle * Math.PI * 2.0 / 65536.0;
		float cos = (float) Math.cos(theta);
		float sin = (float) -Math.sin(theta);
		// scale is in 4096ths: 4096 draws at size and 8192 doubles it, since each screen pixel
		// then steps half a sprite pixel.
		float shrink = 4096.0F / scale;
		// Far enough from (x, y) to hold the whole turned sprite, whichever corner is the anchor.
		float reach = (float) Math.hypot(Math.max(anchorX, width - anchorX), Math.max(anchorY, height - anchorY)) / shrink + 1.0F;
		int x1 = Math.max(target.left(), (int) Math.floor(x - reach));
		int y1 = Math.max(target.top(), (int) Math.floor(y - reach));
		int x2 = Math.min(target.right(), (int) Math.ceil(x + reach));
		int y2 = Math.min(target.bottom(), (int) Math.ceil(y + reach));
		int stride = target.width();
		for (int py = y1; py < y2; py++) {
			// Sampling at pixel centres (+0.5) keeps the turned sprite from shifting half a pixel.
			float dy = py + 0.5F - y;
			for (int px = x1; px < x2; px++) {
				float dx = px + 0.5F - x;
				float sx = anchorX + (dx * cos + dy * sin) * shrink;
				float sy = anchorY + (dy * cos - dx * sin) * shrink;
				if (sx < 0.0F || sy < 0.0F || sx >= width || sy >= height)
					continue;
				if (mask != null && !mask.contains(px - maskX, py - maskY))
					continue;
				int colour = pixels[(int) sy * width + (int) sx];
				// Without alpha, 0 stays transparent and any other colour is made opaque.
				if (!alpha)
					colour = colour == 0 ? 0 : colour | 0xff000000;
				if (colour >>> 24 == 0)
					continue;
				int index = py * stride + px;
				target.pixels[index] = CanvasRenderer.blend(target.pixels[index], colour, 1);
			}
		}
	}

	@Override
	public Attachment handle() {
		return new PixelBuffer(width, height, pixels);
	}

	/**
	 * Covers the area w x h at (x, y) in the clip with the sprite, stretched to it or repeated over
	 * it, tinted (see {@link Cursor#draw(int, int, int, int, int)}) and blended by mode; a mask
	 * limits it to the pixels that the mask covers.
	 */
	void paint(int x, int y, int w, int h, boolean tile, int tint, int argb, int mode, SpanSource mask, int maskX, int maskY) {
		CanvasRenderer target = renderer;
		// A zero size would divide by zero in the tiled remainder.
		if (target.pixels == null || width == 0 || height == 0)
			return;
		int x1 = Math.max(x, target.left());
		int y1 = Math.max(y, target.top());
		int x2 = Math.min(x + w, target.right());
		int y2 = Math.min(y + h, target.bottom());
		int stride = target.width();
		for (int py = y1; py < y2; py++) {
			// Stretched, rows 0..h-1 map onto 0..height-1; tiled, they wrap every height rows. y1
			// is never below y, so the remainder is never negative.
			int sy = tile ? (py - y) % height : (py - y) * height / h;
			for (int px = x1; px < x2; px++) {
				if (mask != null && !mask.contains(px - maskX, py - maskY))
					continue;
				int sx = tile ? (px - x) % width : (px - x) * width / w;
				int colour = pixels[sy * width + sx];
				if (!alpha)
					colour = colour == 0 ? 0 : colour | 0xff000000;
				// Tint 0 multiplies by argb, alpha included; any other tint keeps the sprite's
				// alpha and replaces its colour with argb's.
				colour = tint == 0 ? multiply(colour, argb) : colour & 0xff000000 | argb & 0xffffff;
				if (colour >>> 24 == 0)
					continue;
				int index = py * stride + px;
				target.pixels[index] = CanvasRenderer.blend(target.pixels[index], colour, mode);
			}
		}
	}

	/** The two colours multiplied channel by channel, alpha included. */
	static int multiply(int a, int b) {
		int colour = 0;
		for (int shift = 0; shift < 32; shift += 8)
			colour |= ((a >>> shift & 0xff) * ((b >>> shift & 0xff) + 1) >> 8) << shift;
		return colour;
	}
}
