/*
 * Wraps one OpenGL EXT renderbuffer of fixed size and format, created plain or multisampled, which
 * can be attached to the currently bound framebuffer. Its many interface getters each return
 * either the width or the height. There are two release paths. freeBuffer and releaseResources
 * hand the handle to the owning RenderContext along with a size figure, while deleteHandle and its
 * aliases delete it directly in GL. Both paths zero glHandle, so repeated calls do nothing.
 */
package unnamed;

import jaggl.OpenGL;

// 36160 is GL_FRAMEBUFFER_EXT, 36161 is GL_RENDERBUFFER_EXT
public class RenderBuffer implements Attachment, Surface, Renderbuffer {

	final int width;
	final int height;
	/**
	 * Passed with format to RenderContext.internalFormat; it also scales the size reported on
	 * release.
	 */
	final ScreenMode2 samples;
	final RenderContext owner;
	final Console format;

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getBufferWidth() {
		return width;
	}

	@Override
	public int getBufferHeight() {
		return height;
	}

	@Override
	public void attachTo(int attachment) {
		// Attaches this renderbuffer at the given point of the currently bound framebuffer;
		// attachToTarget and bindAttachment do the same.
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, glHandle);
	}

	@Override
	public void attachToTarget(int attachment) {
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, glHandle);
	}

	@Override
	public void bindAttachment(int attachment) {
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, glHandle);
	}

	@Override
	public int getLayerWidth() {
		return width;
	}

	@Override
	public int getSampleWidth() {
		return width;
	}

	@Override
	public int getPixelWidth() {
		return width;
	}

	@Override
	public int getSampleHeight() {
		return height;
	}

	void freeBuffer() {
		if (glHandle != 0) {
			// The reported size is width × height times scaled factors from samples and format, so
			// a 256 × 128 buffer reports 32768 times those factors.
			owner.releaseRenderbuffer(glHandle, width * height * (samples.height * -387243519) * (format.count * 1893442799));
			// Zeroing stops a second release of the same handle.
			glHandle = 0;
		}
	}

	@Override
	public void deleteHandle() {
		if (glHandle != 0) {
			// glDeleteRenderbuffersEXT takes an array, so the handle is wrapped in a one-element
			// array.
			int[] handles = new int[1];
			handles[0] = glHandle;
			OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
			glHandle = 0;
		}
	}

	@Override
	public void deleteBuffer() {
		if (glHandle != 0) {
			int[] handles = new int[1];
			handles[0] = glHandle;
			OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
			glHandle = 0;
		}
	}

	@Override
	public void releaseHandle() {
		if (glHandle != 0) {
			int[] handles = new int[1];
			handles[0] = glHandle;
			OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
			glHandle = 0;
		}
	}

	void releaseResources() {
		if (glHandle != 0) {
			owner.releaseRenderbuffer(glHandle, width * height * (samples.height * -387243519) * (format.count * 1893442799));
			glHandle = 0;
		}
	}

	/**
	 * Allocates multisampled storage with sampleCount samples. Like every GL call, it needs the
	 * owner's context current on this thread, and it leaves the renderbuffer bound.
	 */
	RenderBuffer(RenderContext owner, Console format, ScreenMode2 samples, int width, int height, int sampleCount) {
		this.format = format;
		this.samples = samples;
		this.width = width;
		this.height = height;
		this.owner = owner;
		int[] handles = new int[1];
		OpenGL.glGenRenderbuffersEXT(1, handles, 0);
		this.glHandle = handles[0];
		OpenGL.glBindRenderbufferEXT(36161, this.glHandle);
		OpenGL.glRenderbufferStorageMultisampleEXT(36161, sampleCount, RenderContext.internalFormat(format, samples), width, height);
	}

	/**
	 * Same steps as the multisampled constructor, but allocates single-sample storage.
	 */
	RenderBuffer(RenderContext renderContext, Console format, ScreenMode2 clockSource, int width, int height) {
		this.format = format;
		this.samples = clockSource;
		this.width = width;
		this.height = height;
		owner = renderContext;
		int[] handles = new int[1];
		OpenGL.glGenRenderbuffersEXT(1, handles, 0);
		this.glHandle = handles[0];
		OpenGL.glBindRenderbufferEXT(36161, this.glHandle);
		OpenGL.glRenderbufferStorageEXT(36161, RenderContext.internalFormat(format, samples), width, height);
	}

	@Override
	protected void finalize() throws Throwable {
		// Finalisation uses the owner's release path rather than deleting in GL directly.
		this.freeBuffer();
		super.finalize();
	}

	/**
	 * Zero means no renderbuffer is held.
	 */
	int glHandle;

	/**
	 * dispose, destroy, finish and cleanup all release through the owner and then call
	 * Object.finalize, which does nothing.
	 */
	public void dispose() throws Throwable {
		this.freeBuffer();
		super.finalize();
	}

	void destroy() throws Throwable {
		this.freeBuffer();
		super.finalize();
	}

	void finish() throws Throwable {
		this.freeBuffer();
		super.finalize();
	}

	void cleanup() throws Throwable {
		this.freeBuffer();
		super.finalize();
	}

	@Override
	public int getImageWidth() {
		return width;
	}

	@Override
	public int getSourceWidth() {
		return width;
	}

	@Override
	public int getFullWidth() {
		return width;
	}

	@Override
	public int getFullHeight() {
		return height;
	}

	@Override
	public int getLimit() {
		return width;
	}

	@Override
	public int getSize() {
		return width;
	}

	@Override
	public int getBound() {
		return width;
	}

	@Override
	public int getCapacity() {
		return height;
	}

	@Override
	public int getOffset() {
		return height;
	}

	/** Deletes the renderbuffer, as deleteHandle does; so do flush, reset and close. */
	@Override
	public void clear() {
		deleteHandle();
	}

	@Override
	public void flush() {
		deleteHandle();
	}

	@Override
	public void reset() {
		deleteHandle();
	}

	@Override
	public void close() {
		deleteHandle();
	}
}
