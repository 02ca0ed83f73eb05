package unnamed;

import java.awt.Canvas;
import java.util.ArrayList;

/**
 * The software toolkit: draws into an int ARGB colour buffer and a float depth buffer, which belong
 * to the canvas surface ({@link AwtRasterBase}) or to a bound framebuffer ({@link NodeLink}), and
 * shows the surface on the canvas. The depth buffer holds 1/z of the nearest pixel drawn, 0 where
 * nothing was drawn.
 */
public class CanvasRenderer extends Camera {

	/** The colour buffer drawn into, stride ints a row. */
	int[] pixels;
	/** The depth buffer drawn into, laid out as {@link #pixels}. */
	float[] depthBuffer;
	/**
	 * Stored encoded and read only through width(). It is also the row stride of both buffers.
	 */
	int stride;
	int bufferHeight;
	/**
	 * Clip edges, stored encoded and read through left(), top(), right() and bottom(). Right and
	 * bottom are exclusive.
	 */
	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;
	/** The surface that shows frames on the canvas. */
	Pool surface;
	/** The framebuffers bound, innermost last. */
	final ArrayList<ModelBuffer> bound = new ArrayList<ModelBuffer>();
	/** Set when the surface is new, cleared once a frame is shown. */
	boolean repaint = true;

	/**
	 * Makes the toolkit with a surface the size of the canvas. The texture metadata is kept as
	 * registry; the texture source, settings and anti-aliasing serve the hardware toolkits.
	 */
	CanvasRenderer(Canvas canvas, RenderTarget target, ClientSettings settings, int antiAliasing) {
		super(canvas);
		this.registry = target;
		// uploadPixels is the same call that unbindFramebuffer makes when drawing returns to the
		// surface.
		this.surface = AwtRasterBase.create(this, canvas, canvas.getWidth(), canvas.getHeight());
		this.surface.uploadPixels();
	}

	/** Makes the toolkit with a surface of the given size on the canvas. */
	CanvasRenderer(Canvas canvas, RenderTarget target, ClientSettings settings, int width, int height) {
		super(canvas);
		this.registry = target;
		this.surface = AwtRasterBase.create(this, canvas, width, height);
		this.surface.uploadPixels();
	}

	/** Draws into the given buffers from now on, with the clip reset to all of them. */
	void bindBuffers(int width, int height, int[] pixels, float[] depth) {
		this.pixels = pixels;
		this.depthBuffer = depth;
		// Stored encoded; width() decodes it.
		this.stride = width * 1904120415;
		this.bufferHeight = height;
		// Must follow the size fields, because setClip clamps against width() and bufferHeight.
		setClip(0, 0, width, height);
	}

	/** The framebuffer bound innermost, or null while drawing to the surface. */
	ModelBuffer getBoundTarget(int dummy) {
		// The list is a stack, and its last entry is the target.
		return bound.isEmpty() ? null : bound.get(bound.size() - 1);
	}

	int width() {
		return stride * -1826993761;
	}

	int left() {
		return clipLeft * 1298750001;
	}

	int top() {
		return clipTop * -788450385;
	}

	int right() {
		return clipRight * 325436811;
	}

	int bottom() {
		return clipBottom * 1546170165;
	}

	/** Mixes argb into the pixel dst as mode asks (0 write, 1 blend by alpha, 2 add). */
	static int blend(int dst, int argb, int mode) {
		if (mode == 1) {
			// The source weighs alpha + 1 and the destination 256 - alpha, 257 in all; at alpha
			// 128 that is 129 and 128. The packed red and blue sum then tops out at 0xff00ff * 257
			// = 0xffffffff, which the unsigned shift keeps.
			int alpha = argb >>> 24;
			int keep = 256 - alpha;
			alpha++;
			int rb = ((argb & 0xff00ff) * alpha + (dst & 0xff00ff) * keep) >>> 8 & 0xff00ff;
			int g = ((argb & 0xff00) * alpha + (dst & 0xff00) * keep) >>> 8 & 0xff00;
			// The result keeps the larger of the two alphas.
			return Math.max(argb >>> 24, dst >>> 24) << 24 | rb | g;
		}
		if (mode == 2) {
			// Additive: the source is scaled by (alpha + 1) / 256 and each channel is clamped at
			// 255. The destination's alpha stays.
			int alpha = (argb >>> 24) + 1;
			int r = Math.min(255, (dst >> 16 & 0xff) + ((argb >> 16 & 0xff) * alpha >> 8));
			int g = Math.min(255, (dst >> 8 & 0xff) + ((argb >> 8 & 0xff) * alpha >> 8));
			int b = Math.min(255, (dst & 0xff) + ((argb & 0xff) * alpha >> 8));
			return dst & 0xff000000 | r << 16 | g << 8 | b;
		}
		// Mode 0, and any other mode, writes the colour fully opaque whatever its alpha.
		return 0xff000000 | argb;
	}

	/** Mixes argb into the pixel at (x, y) if it lies in the clip. */
	void plot(int x, int y, int argb, int mode) {
		// Points outside the clip are dropped, so callers may pass any coordinates.
		if (x >= left() && x < right() && y >= top() && y < bottom()) {
			int index = y * width() + x;
			pixels[index] = blend(pixels[index], argb, mode);
		}
	}

	@Override
	void fillRect(int x, int y, int width, int height, int argb, int mode) {
		// Clamped to the clip. A rectangle outside it, or of zero or negative size, leaves an
		// empty range and draws nothing.
		int x1 = Math.max(x, left());
		int y1 = Math.max(y, top());
		int x2 = Math.min(x + width, right());
		int y2 = Math.min(y + height, bottom());
		int stride = width();
		for (int row = y1; row < y2; row++) {
			for (int index = row * stride + x1, end = row * stride + x2; index < end; index++)
				pixels[index] = blend(pixels[index], argb, mode);
		}
	}

	@Override
	void drawHLine(int x, int y, int length, int argb, int mode) {
		fillRect(x, y, length, 1, argb, mode);
	}

	@Override
	void drawVLine(int x, int y, int length, int argb, int mode) {
		fillRect(x, y, 1, length, argb, mode);
	}

	@Override
	void drawLine(int x1, int y1, int x2, int y2, int argb, int mode) {
		drawLineMasked(x1, y1, x2, y2, argb, mode, null, 0, 0);
	}

	@Override
	void drawLineMasked(int x1, int y1, int x2, int y2, int argb, int mode, SpanSource mask, int maskX, int maskY) {
		// Bresenham with dy kept negative, so error starts at dx + dy. Both endpoints are plotted,
		// each only where the mask, shifted by (maskX, maskY), covers it.
		int dx = Math.abs(x2 - x1);
		int dy = -Math.abs(y2 - y1);
		int stepX = x1 < x2 ? 1 : -1;
		int stepY = y1 < y2 ? 1 : -1;
		int error = dx + dy;
		while (true) {
			if (mask == null || mask.contains(x1 - maskX, y1 - maskY))
				plot(x1, y1, argb, mode);
			if (x1 == x2 && y1 == y2)
				return;
			int twice = error * 2;
			if (twice >= dy) {
				error += dy;
				x1 += stepX;
			}
			// Both steps may run in one pass, which gives a diagonal move.
			if (twice <= dx) {
				error += dx;
				y1 += stepY;
			}
		}
	}

	@Override
	void drawDashedLine(int x1, int y1, int x2, int y2, int argb, int mode, int lineWidth, int dash, int gap) {
		drawDashedLineMasked(x1, y1, x2, y2, argb, mode, null, 0, 0, lineWidth, dash, gap);
	}

	@Override
	void drawDashedLineMasked(int x1, int y1, int x2, int y2, int argb, int mode, SpanSource mask, int maskX, int maskY, int lineWidth, int dash, int gap) {
		// One point per pixel along the longer axis, endpoints included.
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		// Centres a lineWidth square on each point. Width 3 gives half 1 and covers x - 1 to x +
		// 1; width 4 covers x - 1 to x + 2. A width below 1 still draws one pixel.
		int half = (lineWidth - 1) / 2;
		for (int step = 0; step <= steps; step++) {
			// Dashes start with a drawn stretch; a gap of 0 gives a solid line.
			if (dash + gap > 0 && step % (dash + gap) >= dash)
				continue;
			// With steps 0 both ends coincide, and the division is skipped.
			int x = steps == 0 ? x1 : x1 + (x2 - x1) * step / steps;
			int y = steps == 0 ? y1 : y1 + (y2 - y1) * step / steps;
			for (int py = y - half; py < y - half + Math.max(1, lineWidth); py++) {
				for (int px = x - half; px < x - half + Math.max(1, lineWidth); px++) {
					if (mask == null || mask.contains(px - maskX, py - maskY))
						plot(px, py, argb, mode);
				}
			}
		}
	}

	@Override
	void fillCircle(int x, int y, int radius, int argb, int mode) {
		for (int dy = -radius; dy <= radius; dy++) {
			// Half the row's width: radius 3 and dy 2 give sqrt(5), so 2, and a row of 5 pixels.
			int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
			drawHLine(x - half, y + dy, half * 2 + 1, argb, mode);
		}
	}

	@Override
	void drawTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int argb1, int argb2, int argb3, int mode) {
		// Twice the signed area. Zero means the vertices lie on a line, and nothing is drawn.
		float area = (float) (x2 - x1) * (y3 - y1) - (float) (x3 - x1) * (y2 - y1);
		if (area == 0.0F)
			return;
		int minX = Math.max(left(), Math.min(x1, Math.min(x2, x3)));
		// The loops below include maxX and maxY, so the exclusive clip edges are taken less 1.
		int maxX = Math.min(right() - 1, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.max(top(), Math.min(y1, Math.min(y2, y3)));
		int maxY = Math.min(bottom() - 1, Math.max(y1, Math.max(y2, y3)));
		// 1/z is interpolated linearly across the screen, and a larger value is nearer.
		float w1 = 1.0F / z1;
		float w2 = 1.0F / z2;
		float w3 = 1.0F / z3;
		int stride = width();
		for (int y = minY; y <= maxY; y++) {
			for (int x = minX; x <= maxX; x++) {
				// Weights of the three vertices at the pixel; all of one sign inside the triangle.
				float b1 = ((float) (x2 - x) * (y3 - y) - (float) (x3 - x) * (y2 - y)) / area;
				// Dividing by the signed area makes the weights positive inside for either
				// winding, so both windings draw.
				float b2 = ((float) (x3 - x) * (y1 - y) - (float) (x1 - x) * (y3 - y)) / area;
				float b3 = 1.0F - b1 - b2;
				if (b1 < 0.0F || b2 < 0.0F || b3 < 0.0F)
					continue;
				int index = y * stride + x;
				float depth = b1 * w1 + b2 * w2 + b3 * w3;
				if (depthBuffer != null) {
					// Only a strictly nearer pixel is drawn, so on a tie the pixel drawn first
					// stays. Without a depth buffer every covered pixel is drawn.
					if (depth <= depthBuffer[index])
						continue;
					depthBuffer[index] = depth;
				}
				int argb = shade(argb1, argb2, argb3, b1, b2, b3);
				pixels[index] = blend(pixels[index], argb, mode);
			}
		}
	}

	/** The colour at weights (b1, b2, b3) of the three vertex colours, channel by channel. */
	static int shade(int argb1, int argb2, int argb3, float b1, float b2, float b3) {
		int colour = 0;
		// All four channels, alpha included, are mixed. The 0.5 rounds, and the min holds float
		// sums that overshoot 255.
		for (int shift = 0; shift < 32; shift += 8) {
			float channel = (argb1 >>> shift & 0xff) * b1 + (argb2 >>> shift & 0xff) * b2 + (argb3 >>> shift & 0xff) * b3;
			colour |= Math.min(255, (int) (channel + 0.5F)) << shift;
		}
		return colour;
	}

	@Override
	void setClip(int left, int top, int right, int bottom) {
		// Clamped to the buffer and stored encoded. A clip with left >= right or top >= bottom
		// draws nothing.
		this.clipLeft = Math.max(0, left) * 211664593;
		this.clipTop = Math.max(0, top) * -1495661745;
		this.clipRight = Math.min(width(), right) * 244169251;
		this.clipBottom = Math.min(bufferHeight, bottom) * 1034251037;
	}

	@Override
	void drawMask(int argb, SpanSource mask, int x, int y) {
		// Tests every pixel of the clip against the mask and writes covered ones opaque.
		for (int py = top(); py < bottom(); py++) {
			for (int px = left(); px < right(); px++) {
				if (mask.contains(px - x, py - y))
					plot(px, py, argb, 0);
			}
		}
	}

	@Override
	void setMode(int flags, int argb) {
		int stride = width();
		for (int y = top(); y < bottom(); y++) {
			// Only the clip is touched. Flag 1 fills the colour with argb; flag 2 resets depth to
			// 0, as if nothing were drawn.
			for (int index = y * stride + left(), end = y * stride + right(); index < end; index++) {
				if ((flags & 1) != 0)
					pixels[index] = argb;
				if ((flags & 2) != 0 && depthBuffer != null)
					depthBuffer[index] = 0.0F;
			}
		}
	}

	@Override
	Cursor createSprite(Cursor2 data, boolean alpha) {
		int width = data.getWidth();
		int height = data.getHeight();
		// The pixels are cloned, so the sprite does not share the data's array.
		return new RasterSprite(this, data.getPixels(alpha).clone(), width, height, alpha);
	}

	@Override
	Cursor createSprite(int[] pixels, int offset, int scan, int width, int height, boolean alpha) {
		// Copies the scan-strided rows into a tight width * height array.
		int[] copy = new int[width * height];
		for (int row = 0; row < height; row++)
			System.arraycopy(pixels, offset + row * scan, copy, row * width, width);
		return new RasterSprite(this, copy, width, height, alpha);
	}

	@Override
	Cursor createSurface(int width, int height, boolean alpha, int dummy) {
		return new RasterSprite(this, new int[width * height], width, height, alpha);
	}

	@Override
	ResourceEntry createFont(FontMetrics metrics, Cursor2[] glyphs, boolean alpha) {
		int[] widths = new int[glyphs.length];
		int[] heights = new int[glyphs.length];
		for (int glyph = 0; glyph < glyphs.length; glyph++) {
			widths[glyph] = glyphs[glyph].getWidth();
			heights[glyph] = glyphs[glyph].getHeight();
		}
		// Palette glyphs (IconLoader) keep their own alpha masks; others go through ARGB pixels.
		if (glyphs instanceof Sprite[])
			return new GlyphRasterizer(this, metrics, (Sprite[]) glyphs, widths, heights);
		return new GlyphRasterizer(this, metrics, glyphs, widths, heights);
	}

	@Override
	SceneModel createModel(ModelData2 data, int flags, int brightness, int ambient, int contrast) {
		return new RasterModel(this, data, flags, brightness, ambient, contrast);
	}

	@Override
	boolean hitTest(int x, int y, Bounds2 transform, BoundingBox shape, int dummy) {
		Color2 matrix = new Color2();
		toClip(transform, matrix);
		// Half the buffer size maps clip space onto pixels. The test is of a 1 by 1 box at (x, y).
		float halfWidth = width() / 2.0F;
		float halfHeight = bufferHeight / 2.0F;
		return shape.overlapsProjectedBox(x, y, 1, 1, matrix, halfWidth, halfHeight, halfWidth, halfHeight);
	}

	@Override
	int[] getViewArea() {
		return new int[] { 0, 0, width(), bufferHeight };
	}

	@Override
	ModelBuffer createFramebuffer() {
		return new NodeLink(this);
	}

	@Override
	void bindFramebuffer(ModelBuffer framebuffer, int dummy) {
		// Only the first framebuffer bound calls markClean on the surface.
		if (bound.isEmpty())
			surface.markClean();
		bound.add(framebuffer);
		framebuffer.refreshPosition();
	}

	@Override
	void unbindFramebuffer(ModelBuffer framebuffer, int dummy) {
		// Only the innermost framebuffer may be unbound; any other throws.
		if (getBoundTarget(0) != framebuffer)
			throw new RuntimeException();
		bound.remove(bound.size() - 1);
		framebuffer.isActive();
		// With none left, the surface is drawn to again; otherwise the next inner framebuffer is
		// refreshed.
		if (bound.isEmpty())
			surface.uploadPixels();
		else
			getBoundTarget(0).refreshPosition();
	}

	@Override
	void onCanvasResize(Canvas canvas, int width, int height, int dummy) {
		// Resizes of other canvases are ignored.
		if (canvas == this.canvas) {
			// A bound surface hands its new buffers over as it reallocates them.
			surface.resize(width, height);
			// needsRepaint reports this until the next flip.
			repaint = true;
		}
	}

	@Override
	boolean needsRepaint() {
		return repaint;
	}

	@Override
	void finishFrame() {
		// Software draws each primitive as it is asked for, so there is nothing left to wait for.
	}

	@Override
	void flip(int dummy) {
		surface.drawImage(0, 0);
		repaint = false;
	}

	@Override
	boolean supportsPools() {
		return false;
	}

	@Override
	boolean isShaderCapable() {
		return false;
	}

	@Override
	void setCacheSize(int size) {
		// Software keeps no prepared models.
	}

	@Override
	void setBatchSize(int size) {
		// Software draws each primitive at once, without batches.
	}

	@Override
	void setDepthRange(float near, float far) {
		// The depth buffer holds 1/z as it is; no range is mapped.
	}

	@Override
	void dispose(int dummy) {
		surface.markClean();
		surface.dispose();
		// Without buffers the toolkit cannot draw until bindBuffers gives it new ones.
		pixels = null;
		depthBuffer = null;
	}

	@Override
	boolean isAnimationEnabled() {
		// RasterModel moves its labelled vertices by the frames.
		return true;
	}

	@Override
	void addEffect(LayerNode layer) {
		// Particles are drawn over the whole buffer.
		drawParticles(layer, 0, 0, width(), bufferHeight);
	}

	/** Sets the UTC calendar (Calendars.utcCalendar) to the given epoch milliseconds. */
	static void setUtcTime(long time) {
		Calendars.utcCalendar.setTimeInMillis(time);
	}
}
