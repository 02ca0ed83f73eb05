package unnamed;

import jaggl.OpenGL;

/**
 * An OpenGL texture object of any target (2D or 3D). The constructor creates and binds the GL name.
 * A sliced texture keeps a mipmap chain, which GL builds from level 0 (GL_GENERATE_MIPMAP).
 */
abstract class BaseTexture implements Renderable {

	final RenderContext toolkit;

	final int target;

	/** The pixel format; see RenderContext.getPixelFormat. */
	final Console format;

	/** The data type of the texels; see RenderContext.getDataType. */
	final ScreenMode2 screenMode;

	/** Texel count of level 0. */
	final int pixelCount;

	final boolean sliced;

	/** The GL texture name, 0 once disposed. */
	int id;

	BaseTexture(RenderContext toolkit, int target, Console format, ScreenMode2 screenMode, int pixelCount, boolean sliced) {
		this.toolkit = toolkit;
		this.target = target;
		this.format = format;
		this.screenMode = screenMode;
		this.pixelCount = pixelCount;
		this.sliced = sliced;
		int[] name = new int[1];
		OpenGL.glGenTextures(1, name, 0);
		this.id = name[0];
		// Binds first because glTexParameteri acts on the texture bound to the target.
		toolkit.bindTexture(this);
		// Only a sliced texture builds mipmaps, and only then does setFiltering pick mipmap min
		// filters.
		OpenGL.glTexParameteri(target, RenderContext.GL_GENERATE_MIPMAP, sliced ? 1 : 0);
		setFiltering(true);
	}

	/**
	 * Sets linear or nearest filtering; a sliced texture filters between its mipmap levels too.
	 */
	void setFiltering(boolean linear) {
		toolkit.bindTexture(this);
		// 10240 is GL_TEXTURE_MAG_FILTER, with GL_LINEAR (9729) or GL_NEAREST (9728).
		// Magnification has no mipmap modes.
		OpenGL.glTexParameteri(target, 10240, linear ? 9729 : 9728);
		if (sliced) {
			// 10241 is GL_TEXTURE_MIN_FILTER. 9987 is GL_LINEAR_MIPMAP_LINEAR and 9984 is
			// GL_NEAREST_MIPMAP_NEAREST.
			OpenGL.glTexParameteri(target, 10241, linear ? 9987 : 9984);
		} else {
			OpenGL.glTexParameteri(target, 10241, linear ? 9729 : 9728);
		}
	}

	/** Uploads tightly packed ARGB ints as level 0. */
	void uploadIntPixels(int target, int width, int height, int[] pixels) {
		OpenGL.glTexImage2Di(target, 0, RenderContext.GL_RGBA, width, height, 0, RenderContext.GL_BGRA, GlUtil.pixelType, pixels, 0);
	}

	/** Uploads tightly packed bytes in this texture's format as level 0. */
	void uploadBytePixels(int target, int width, int height, byte[] pixels) {
		// 5121 is GL_UNSIGNED_BYTE.
		OpenGL.glTexImage2Dub(target, 0, RenderContext.getInternalFormat(format, screenMode), width, height, 0, RenderContext.getPixelFormat(format), 5121, pixels, 0);
	}

	/** Uploads tightly packed floats in this texture's format as level 0. */
	void uploadFloatPixels(int target, int width, int height, float[] pixels) {
		// 5126 is GL_FLOAT.
		OpenGL.glTexImage2Df(target, 0, RenderContext.getInternalFormat(format, screenMode), width, height, 0, RenderContext.getPixelFormat(format), 5126, pixels, 0);
	}

	/** Whether the texture keeps a mipmap chain. */
	boolean isOpaque() {
		return sliced;
	}

	/** Deletes the GL texture; later calls do nothing. */
	void dispose() {
		// GL never hands out texture name 0, so 0 marks a disposed texture and stops a second
		// delete.
		if (id != 0) {
			toolkit.deleteTexture(id);
			id = 0;
		}
	}

	/** Lets go of the texture the same way as dispose. */
	void recycle() {
		dispose();
	}

	/**
	 * Told about a queued toolkit event; a texture keeps no state for it, as the D3D resources'
	 * RenderResource.onEventA does nothing either.
	 */
	void attachTo(ClickEvent event) {
	}
}
