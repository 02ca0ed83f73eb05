package unnamed;

/**
 * A hardware toolkit's sprite: its ARGB pixels as a device texture, drawn as a textured quad.
 * Without alpha a pixel of 0 is transparent and every other pixel opaque.
 */
public class TextureSprite extends Cursor {

	final ClientBootstrap2 toolkit;
	final int[] pixels;
	final int width;
	final int height;
	final long texture;

	TextureSprite(ClientBootstrap2 toolkit, int[] pixels, int width, int height, boolean alpha) {
		this.toolkit = toolkit;
		this.pixels = pixels;
		this.width = width;
		this.height = height;
		if (!alpha) {
			for (int pixel = 0; pixel < pixels.length; pixel++)
				if (pixels[pixel] != 0)
					pixels[pixel] |= 0xff000000;
		}
		this.texture = toolkit.createTexture(pixels, width, height, alpha);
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
		paint(x, y, width, height, 1.0F, 1.0F, 0, -1, 1);
	}

	@Override
	public void draw(int x, int y, int tint, int argb, int mode) {
		paint(x, y, width, height, 1.0F, 1.0F, tint, argb, mode);
	}

	@Override
	public void drawStretched(int x, int y, int width, int height) {
		paint(x, y, width, height, 1.0F, 1.0F, 0, -1, 1);
	}

	@Override
	public void drawTiled(int x, int y, int width, int height, int tint, int argb, int mode) {
		// Coordinates past 1 repeat the texture.
		paint(x, y, width, height, width / (float) this.width, height / (float) this.height, tint, argb, mode);
	}

	@Override
	public void drawMasked(int x, int y, SpanSource mask, int maskX, int maskY) {
		// Each row's runs of pixels under the mask are drawn as strips one pixel high.
		for (int row = 0; row < height; row++) {
			int start = -1;
			for (int column = 0; column <= width; column++) {
				boolean covered = column < width && mask.contains(x + column - maskX, y + row - maskY);
				if (covered && start < 0) {
					start = column;
				} else if (!covered && start >= 0) {
					float[] corners = { x + start, y + row, x + column, y + row, x + column, y + row + 1, x + start, y + row + 1 };
					float u1 = start / (float) width;
					float u2 = column / (float) width;
					float v1 = row / (float) height;
					float v2 = (row + 1) / (float) height;
					toolkit.drawTextured(texture, corners, new float[] { u1, v1, u2, v1, u2, v2, u1, v2 }, -1, false, 1);
					start = -1;
				}
			}
		}
	}

	@Override
	public void drawRotated(float x, float y, int scale, int angle, SpanSource mask, int maskX, int maskY) {
		paintRotated(x, y, width / 2.0F, height / 2.0F, scale, angle);
	}

	@Override
	public void drawRotatedTile(float x, float y, float anchorX, int anchorY, int scale, int angle) {
		paintRotated(x, y, anchorX, anchorY, scale, angle);
	}

	@Override
	public Attachment handle() {
		return new PixelBuffer(width, height, pixels);
	}

	/** Draws the sprite over w x h at (x, y), its texture repeated u x v times, tinted and blended by mode. */
	void paint(int x, int y, int w, int h, float u, float v, int tint, int argb, int mode) {
		float[] corners = { x, y, x + w, y, x + w, y + h, x, y + h };
		toolkit.drawTextured(texture, corners, new float[] { 0, 0, u, 0, u, v, 0, v }, argb, tint != 0, mode);
	}

	/**
	 * Draws the sprite turned anticlockwise by angle (65536 a turn) about (anchorX, anchorY), which lands on
	 * (x, y), and scaled by scale (4096 keeps its size).
	 */
	void paintRotated(float x, float y, float anchorX, float anchorY, int scale, int angle) {
		double theta = angle * Math.PI * 2.0 / 65536.0;
		float cos = (float) Math.cos(theta) * scale / 4096.0F;
		float sin = (float) -Math.sin(theta) * scale / 4096.0F;
		float[] corners = new float[8];
		float[] local = { -anchorX, -anchorY, width - anchorX, -anchorY, width - anchorX, height - anchorY, -anchorX, height - anchorY };
		for (int corner = 0; corner < 4; corner++) {
			float dx = local[corner * 2];
			float dy = local[corner * 2 + 1];
			corners[corner * 2] = x + dx * cos - dy * sin;
			corners[corner * 2 + 1] = y + dx * sin + dy * cos;
		}
		toolkit.drawTextured(texture, corners, new float[] { 0, 0, 1, 0, 1, 1, 0, 1 }, -1, false, 1);
	}
}
