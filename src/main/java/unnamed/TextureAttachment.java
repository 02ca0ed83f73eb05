package unnamed;

import jaggl.OpenGL;

/**
 * One mipmap level of a 2D texture as a framebuffer colour target. Its storage is the texture's,
 * so releasing the attachment deletes the texture, as releasing a RenderBuffer deletes its
 * renderbuffer.
 */
public class TextureAttachment implements RenderAttachment {

	final GlTexture2D texture;

	final int level;

	TextureAttachment(GlTexture2D texture, int level) {
		this.texture = texture;
		this.level = level;
	}

	/** Width of the attached level, halved per level from the padded width, at least 1. */
	@Override
	public int getWidth() {
		// Each level halves the size: width 256 gives 32 at level 3 and 0 at level 9, which
		// becomes 1.
		return Math.max(1, texture.width >> level);
	}

	@Override
	public int getHeight() {
		return Math.max(1, texture.height >> level);
	}

	@Override
	public int getImageWidth() {
		return getWidth();
	}

	@Override
	public int getSourceWidth() {
		return getWidth();
	}

	@Override
	public int getFullWidth() {
		return getWidth();
	}

	@Override
	public int getFullHeight() {
		return getHeight();
	}

	@Override
	public int getBufferWidth() {
		return getWidth();
	}

	@Override
	public int getBufferHeight() {
		return getHeight();
	}

	@Override
	public int getLayerWidth() {
		return getWidth();
	}

	@Override
	public int getSampleWidth() {
		return getWidth();
	}

	@Override
	public int getPixelWidth() {
		return getWidth();
	}

	@Override
	public int getSampleHeight() {
		return getHeight();
	}

	/** Attaches the level at the given point (36064 + n for colour n) of the bound framebuffer. */
	@Override
	public void attachTo(int attachment) {
		// 36160 is GL_FRAMEBUFFER_EXT. The texture's own target is passed, so the call matches the
		// target the texture was created with.
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.id, level);
	}

	@Override
	public void attachToTarget(int attachment) {
		attachTo(attachment);
	}

	@Override
	public void bindAttachment(int attachment) {
		attachTo(attachment);
	}

	@Override
	public void clear() {
		// Every release call below disposes the shared texture itself, not only this attachment,
		// so the texture is gone after any one of them.
		texture.dispose();
	}

	@Override
	public void flush() {
		texture.dispose();
	}

	@Override
	public void dispose() {
		texture.dispose();
	}

	@Override
	public void deleteHandle() {
		texture.dispose();
	}

	@Override
	public void deleteBuffer() {
		texture.dispose();
	}

	@Override
	public void releaseHandle() {
		texture.dispose();
	}
}
