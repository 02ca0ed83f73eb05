/*
 * Wraps one OpenGL 2D texture whose storage may be larger than the source image. It uploads int,
 * byte or float pixels when constructed, then allows sub-rectangle updates and full read-backs.
 * Unless GlUtil.skipResize is set, each constructor pads the size with ArrayUtil2.nextPowerOfTwo
 * and records what fraction of the padded size the image fills. When the sizes differ, it also
 * copies the pixels into a padded buffer. Each method that issues GL calls first passes this
 * texture to GlUtil.trackTexture, and pixel-store row length and alignment are changed only around
 * an upload, then put back to 0 and 4. Many overrides share one of a few bodies: size getters,
 * ratio getters, wrap setters, sub-image uploads and base-class delegations.
 */
package unnamed;

import jaggl.OpenGL;

public class GlTexture2D extends BaseTexture implements DefinitionSource {

	/**
	 * Source width divided by padded width, or 1.0 when resizing is skipped; getRotation and
	 * getTime return it.
	 */
	final float widthRatio;

	/**
	 * Padded storage height in texels; it sizes the GL allocation and the read-back buffer, and
	 * warpY, warpU and warpW divide by it.
	 */
	final int height;

	/**
	 * Source height divided by padded height, or 1.0 when resizing is skipped; returned by
	 * getContrast, getAlpha, getDelta, getBrightness and getAspect.
	 */
	final float heightRatio;

	/**
	 * Padded storage width in texels; it is also the row stride of the read-back buffer and the
	 * divisor in warpX and warpZ.
	 */
	final int width;

	/**
	 * Uploads 32-bit packed pixels, with offset and stride counted in ints; a stride of 0 tells GL
	 * the rows are tightly packed.
	 */
	GlTexture2D(RenderContext ctx, int actualWidth, int actualHeight, boolean sliced, int[] pixels, int offset, int stride) {
		// 3553 is GL_TEXTURE_2D, which the base class keeps as target; the pixel count passed is
		// the source size, before any padding.
		super(ctx, 3553, Console.LEVEL_TWO, ScreenMode2.PRESET_5, actualWidth * actualHeight, sliced);

		if (!GlUtil.skipResize) {
			this.width = ArrayUtil2.nextPowerOfTwo(actualWidth, (byte) -96);
			this.height = ArrayUtil2.nextPowerOfTwo(actualHeight, (byte) -107);
			// Example: if padding turns a 100 by 60 image into 128 by 64, widthRatio is 100/128 =
			// 0.78125 and heightRatio is 60/64 = 0.9375.
			this.widthRatio = (float) actualWidth / (float) this.width;
			this.heightRatio = (float) actualHeight / (float) this.height;

			// Only when padding changed a dimension is the data copied into a buffer of the padded
			// size. Offset then becomes 0 and stride the padded width, so GL reads the new layout.
			if (actualWidth != this.width || actualHeight != this.height) {
				pixels = GlUtil.resizeInts(actualWidth, actualHeight, this.width, this.height, pixels, offset, stride, (short) -10764);
				offset = 0;
				stride = this.width;
			}
		} else {
			this.width = actualWidth;
			this.height = actualHeight;
			this.widthRatio = 1.0F;
			this.heightRatio = 1.0F;
		}

		GlUtil.trackTexture(this);
		// Only sliced data with zero stride and zero offset goes to the base-class upload, which
		// receives the source size. A padded copy has its stride set to the padded width, so it
		// takes the glTexImage2D path instead.
		if (sliced && stride == 0 && offset == 0) {
			uploadIntPixels(this.target, actualWidth, actualHeight, pixels);
		} else {
			// 3314 is GL_UNPACK_ROW_LENGTH, so GL steps stride pixels between source rows and a
			// window of a wider array can be uploaded. Resetting it to 0 afterwards lets later
			// uploads assume packed rows.
			OpenGL.glPixelStorei(3314, stride);
			// Allocates padded storage as GL_RGBA from GL_BGRA source data; offset * 4 turns an
			// int index into a byte position at 4 bytes per int.
			OpenGL.glTexImage2Di(this.target, 0, 6408, this.width, this.height, 0, 32993, GlUtil.pixelType, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	/**
	 * 10242 and 10243 are the S and T wrap parameters. Each axis is set on its own, repeating when
	 * its flag is true and clamping to the edge otherwise.
	 */
	@Override
	public void setWrapMode(boolean wrapS, boolean wrapT) {
		GlUtil.trackTexture(this);
		OpenGL.glTexParameteri(this.target, 10242, wrapS ? 10497 : 33071);
		OpenGL.glTexParameteri(this.target, 10243, wrapT ? 10497 : 33071);
	}

	/**
	 * Byte-data variant whose format comes from the caller's Console. LEVEL_ZERO and LEVEL_ONE
	 * take compressed uploads; any other format goes through glTexImage2D with the formats
	 * RenderContext looks up.
	 */
	GlTexture2D(RenderContext ctx, Console space, int actualWidth, int actualHeight, boolean sliced, byte[] pixels, int offset, int stride) {
		super(ctx, 3553, space, ScreenMode2.PRESET_5, actualWidth * actualHeight, sliced);

		if (!GlUtil.skipResize) {
			this.width = ArrayUtil2.nextPowerOfTwo(actualWidth, (byte) 4);
			this.height = ArrayUtil2.nextPowerOfTwo(actualHeight, (byte) -109);
			this.widthRatio = (float) actualWidth / (float) this.width;
			this.heightRatio = (float) actualHeight / (float) this.height;

			if (actualWidth != this.width || actualHeight != this.height) {
				pixels = GlUtil.resizeBytes(actualWidth, actualHeight, this.width, this.height, pixels, offset, stride, space.count * 1893442799, (byte) 50);
				offset = 0;
				stride = this.width;
			}
		} else {
			this.width = actualWidth;
			this.height = actualHeight;
			this.widthRatio = 1.0F;
			this.heightRatio = 1.0F;
		}

		GlUtil.trackTexture(this);
		// 3317 is GL_UNPACK_ALIGNMENT; setting it to 1 lets each byte row start at any address,
		// since a row need not be a multiple of 4 bytes long. It goes back to the GL default of 4
		// at the end.
		OpenGL.glPixelStorei(3317, 1);
		if (sliced && stride == 0 && offset == 0) {
			uploadBytePixels(this.target, actualWidth, actualHeight, pixels);
		} else {
			OpenGL.glPixelStorei(3314, stride);
			// LEVEL_ZERO uploads as 33777 (S3TC DXT1 RGBA) at half a byte per pixel, and LEVEL_ONE
			// as 33779 (S3TC DXT5) at one byte per pixel. A 64 by 64 image is therefore 2048 or
			// 4096 bytes, and both use the source size, not the padded one.
			if (this.format == Console.LEVEL_ZERO) {
				OpenGL.glCompressedTexImage2Dub(this.target, 0, 33777, actualWidth, actualHeight, 0, actualWidth * actualHeight / 2, pixels, offset);
			} else if (this.format == Console.LEVEL_ONE) {
				OpenGL.glCompressedTexImage2Dub(this.target, 0, 33779, actualWidth, actualHeight, 0, actualWidth * actualHeight, pixels, offset);
			} else {
				// 5121 is GL_UNSIGNED_BYTE; the offset is passed unscaled because each element is
				// one byte.
				OpenGL.glTexImage2Dub(this.target, 0, RenderContext.getInternalFormat(this.format, this.screenMode), this.width, this.height, 0, RenderContext.getPixelFormat(this.format), 5121, pixels, offset);
			}

			OpenGL.glPixelStorei(3314, 0);
		}

		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Float-data variant using ScreenMode2.PRESET_7. It uploads as 5126 (GL_FLOAT), and offset * 4
	 * converts a float index to a byte position.
	 */
	GlTexture2D(RenderContext ctx, Console space, int actualWidth, int actualHeight, boolean sliced, float[] pixels, int offset, int stride) {
		super(ctx, 3553, space, ScreenMode2.PRESET_7, actualWidth * actualHeight, sliced);

		if (!GlUtil.skipResize) {
			this.width = ArrayUtil2.nextPowerOfTwo(actualWidth, (byte) -2);
			this.height = ArrayUtil2.nextPowerOfTwo(actualHeight, (byte) -82);
			this.widthRatio = (float) actualWidth / (float) this.width;
			this.heightRatio = (float) actualHeight / (float) this.height;

			if (actualWidth != this.width || actualHeight != this.height) {
				pixels = GlUtil.resizeFloats(actualWidth, actualHeight, this.width, this.height, pixels, offset, stride, space.count * 1893442799, 1895483015);
				offset = 0;
				stride = this.width;
			}
		} else {
			this.width = actualWidth;
			this.height = actualHeight;
			this.widthRatio = 1.0F;
			this.heightRatio = 1.0F;
		}

		GlUtil.trackTexture(this);
		if (sliced && stride == 0 && offset == 0) {
			uploadFloatPixels(this.target, actualWidth, actualHeight, pixels);
		} else {
			OpenGL.glPixelStorei(3314, stride);
			OpenGL.glTexImage2Df(this.target, 0, RenderContext.getInternalFormat(this.format, this.screenMode), this.width, this.height, 0, RenderContext.getPixelFormat(this.format), 5126, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	/**
	 * Returns the padded width, not the source width; getWidth, getClipX and getClipHeight return
	 * the same value.
	 */
	@Override
	public int getOffsetX() {
		return this.width;
	}

	/**
	 * Padded height; getClipY and getClipWidth return the same value.
	 */
	@Override
	public int getHeight() {
		return this.height;
	}

	/**
	 * Maps a texel x into texture-coordinate space over the padded width, so x = 64 on a 128-wide
	 * texture gives 0.5.
	 */
	@Override
	public float warpX(float x) {
		return x / (float) this.width;
	}

	/**
	 * Same mapping over the padded height; warpU and warpW also divide by height.
	 */
	@Override
	public float warpY(float y) {
		return y / (float) this.height;
	}

	/**
	 * A texture coordinate equal to widthRatio reaches the right edge of the source image inside
	 * the padded storage.
	 */
	@Override
	public float getRotation() {
		return this.widthRatio;
	}

	/**
	 * Replaces the width by height sub-rectangle at x, y with bytes in the given Console's format,
	 * using alignment 1 and stride as row length, then restores both. drawSpriteMasked,
	 * drawSpriteA, drawSpriteB and drawSpriteC do the same.
	 */
	@Override
	public void drawSpriteAlt(int x, int y, int width, int height, byte[] pixels, Console space, int offset, int stride) {
		GlUtil.trackTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, RenderContext.getPixelFormat(space), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public boolean isReady() {
		return true;
	}

	/**
	 * Delegates to the base recycle, as recycle, resetAll and resetBuffers do.
	 */
	@Override
	public void resetState() {
		super.recycle();
	}

	/**
	 * Shares its body with attachToQueue and attachTo: the entry is handed to the base class.
	 */
	@Override
	public void attachToCache(ClickEvent entry) {
		super.attachTo(entry);
	}

	@Override
	public void drawSpriteMasked(int x, int y, int width, int height, byte[] pixels, Console space, int offset, int stride) {
		GlUtil.trackTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, RenderContext.getPixelFormat(space), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Reads the whole level-0 image back as GL_BGRA unsigned bytes into a fresh int array of the
	 * padded size, since glGetTexImage returns the full level. It then copies the region at x, y
	 * into pixels bottom row first, packed at width ints per row. Example: y = 2 and height = 3
	 * copy texture rows 4, 3 and 2 into output rows 0, 1 and 2.
	 */
	@Override
	public void drawPixelsRow(int x, int y, int width, int height, int[] pixels, int offset) {
		int[] texturePixels = new int[this.width * this.height];

		GlUtil.trackTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texturePixels, 0);
		for (int row = 0; row < height; row ++) {
			System.arraycopy(texturePixels, (y + (height - 1) - row) * this.width + x, pixels, offset + row * width, width);
		}
	}

	/**
	 * Builds a new TextureAttachment on each call, as getTextureByIndex, getAnimByIndex and
	 * getModelByIndex do, so the same index yields distinct objects.
	 */
	@Override
	public RenderAttachment getSpriteByIndex(int index) {
		return new TextureAttachment(this, index);
	}

	/**
	 * Defers to the base class; isDirty returns the same result.
	 */
	@Override
	public boolean isOpaque() {
		return super.isOpaque();
	}

	@Override
	public void recycle() {
		super.recycle();
	}

	@Override
	public void attachToQueue(ClickEvent entry) {
		super.attachTo(entry);
	}

	/**
	 * dispose, disposeSafely and disposeQuietly all run the base dispose with nothing added.
	 */
	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void disposeSafely() {
		super.dispose();
	}

	@Override
	public void disposeQuietly() {
		super.dispose();
	}

	@Override
	public int getClipHeight(){
		return this.width;
	}

	/**
	 * Allocates padded storage with no pixels, so the sub-image methods can fill it afterwards.
	 * sliced is fixed to false, and nothing is resized because no buffer is passed.
	 */
	GlTexture2D(RenderContext ctx, Console space, ScreenMode2 mode, int actualWidth, int actualHeight) {
		super(ctx, 3553, space, mode, actualWidth * actualHeight, false);

		if (!GlUtil.skipResize) {
			this.width = ArrayUtil2.nextPowerOfTwo(actualWidth, (byte) 53);
			this.height = ArrayUtil2.nextPowerOfTwo(actualHeight, (byte) -87);
			this.widthRatio = (float) actualWidth / (float) this.width;
			this.heightRatio = (float) actualHeight / (float) this.height;
		} else {
			this.width = actualWidth;
			this.height = actualHeight;
			this.widthRatio = 1.0F;
			this.heightRatio = 1.0F;
		}

		GlUtil.trackTexture(this);
		// allocates the texture storage without uploading pixel data
		OpenGL.glTexImage2Dub(this.target, 0, RenderContext.getInternalFormat(this.format, this.screenMode), this.width, this.height, 0, RenderContext.getPixelFormat(this.format), RenderContext.getDataType(this.screenMode), null, 0);
	}

	@Override
	public int getWidth(){
		return this.width;
	}

	@Override
	public int getClipY(){
		return this.height;
	}

	@Override
	public int getClipWidth(){
		return this.height;
	}

	/**
	 * Divides by the padded width like warpX; the int divisor is promoted to float, so the result
	 * matches.
	 */
	@Override
	public float warpZ(float z) {
		return z / this.width;
	}

	@Override
	public float warpV(float v) {
		return v / this.height;
	}

	@Override
	public float getContrast() {
		return this.heightRatio;
	}

	@Override
	public void attachTo(ClickEvent node) {
		super.attachTo(node);
	}

	/**
	 * Sets the same S and T wrap parameters as setWrapMode; setFilter and setBlend also reach it.
	 */
	@Override
	public void setSmoothing(boolean smoothU, boolean smoothV) {
		GlUtil.trackTexture(this);
		OpenGL.glTexParameteri(this.target, 10242, smoothU ? 10497 : 33071);
		OpenGL.glTexParameteri(this.target, 10243, smoothV ? 10497 : 33071);
	}

	@Override
	public boolean isClipped() {
		return true;
	}

	@Override
	public boolean isDirty() {
		return super.isOpaque();
	}

	@Override
	public void setWrap(boolean wrapS, boolean wrapT) {
		GlUtil.trackTexture(this);
		OpenGL.glTexParameteri(this.target, 10242, wrapS ? 10497 : 33071);
		OpenGL.glTexParameteri(this.target, 10243, wrapT ? 10497 : 33071);
	}

	@Override
	public int getClipX() {
		return this.width;
	}

	/**
	 * Uploads an int sub-rectangle as GL_BGRA with GlUtil.pixelType, using stride as row length
	 * and resetting it to 0 afterwards. drawPixelsClipped, drawPixelsShaded, drawPixelsFlipped,
	 * drawPixelsScaled and, by delegation, drawPixelsMasked share this body.
	 */
	@Override
	public void drawPixelsTinted(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		GlUtil.trackTexture(this);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, GlUtil.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void drawPixelsClipped(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		GlUtil.trackTexture(this);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, GlUtil.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void drawPixelsShaded(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		GlUtil.trackTexture(this);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, GlUtil.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void drawPixelsFlipped(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		GlUtil.trackTexture(this);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, GlUtil.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public float warpU(float u) {
		return u / (float) this.height;
	}

	@Override
	public void drawSpriteA(int x, int y, int width, int height, byte[] pixels, Console space, int offset, int stride) {
		GlUtil.trackTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, RenderContext.getPixelFormat(space), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void drawSpriteB(int x, int y, int width, int height, byte[] pixels, Console space, int offset, int stride) {
		GlUtil.trackTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, RenderContext.getPixelFormat(space), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public float getAlpha() {
		return this.heightRatio;
	}

	/**
	 * Reads back the full image and copies height rows of width ints into pixels bottom row first,
	 * as drawPixelsRow does; drawRowB has the same body.
	 */
	@Override
	public void drawRowA(int x, int y, int width, int height, int[] pixels, int offset) {
		int[] texturePixels = new int[this.width * this.height];

		GlUtil.trackTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texturePixels, 0);
		for (int row = 0; row < height; row ++) {
			System.arraycopy(texturePixels, (y + (height - 1) - row) * this.width, pixels, offset + row * width, width);
		}
	}

	@Override
	public void drawRowB(int x, int y, int width, int height, int[] pixels, int offset) {
		int[] texturePixels = new int[this.width * this.height];

		GlUtil.trackTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texturePixels, 0);
		for (int row = 0; row < height; row ++) {
			System.arraycopy(texturePixels, (y + (height - 1) - row) * this.width, pixels, offset + row * width, width);
		}
	}

	@Override
	public void drawPixelsScaled(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		GlUtil.trackTexture(this);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, GlUtil.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public float getDelta() {
		return this.heightRatio;
	}

	@Override
	public float getBrightness() {
		return this.heightRatio;
	}

	@Override
	public void setFlags(boolean repeatX, boolean repeatY) {
		GlUtil.trackTexture(this);
		OpenGL.glTexParameteri(this.target, 10242, repeatX ? 10497 : 33071);
		OpenGL.glTexParameteri(this.target, 10243, repeatY ? 10497 : 33071);
	}

	@Override
	public float warpW(float w) {
		return w / (float) this.height;
	}

	@Override
	public void resetAll() {
		super.recycle();
	}

	@Override
	public void resetBuffers() {
		super.recycle();
	}

	@Override
	public void drawSpriteC(int x, int y, int width, int height, byte[] pixels, Console space, int offset, int stride) {
		GlUtil.trackTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, RenderContext.getPixelFormat(space), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public RenderAttachment getTextureByIndex(int index) {
		return new TextureAttachment(this, index);
	}

	@Override
	public RenderAttachment getAnimByIndex(int index) {
		return new TextureAttachment(this, index);
	}

	@Override
	public RenderAttachment getModelByIndex(int index) {
		return new TextureAttachment(this, index);
	}

	@Override
	public float getTime() {
		return this.widthRatio;
	}

	@Override
	public float getAspect() {
		return this.heightRatio;
	}

	/**
	 * True selects GL_REPEAT and false GL_CLAMP_TO_EDGE, for the S and T axes.
	 */
	@Override
	public void setFilter(boolean wrapS, boolean wrapT) {
		// Forwards to setSmoothing, so only the wrap parameters change.
		setSmoothing(wrapS, wrapT);
	}

	/**
	 * Also forwards to setSmoothing and therefore sets wrap modes.
	 */
	@Override
	public void setBlend(boolean wrapS, boolean wrapT) {
		setSmoothing(wrapS, wrapT);
	}

	@Override
	public void drawPixelsMasked(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		drawPixelsTinted(x, y, width, height, pixels, offset, stride);
	}
}
