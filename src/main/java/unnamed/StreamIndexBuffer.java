package unnamed;

/**
 * An index buffer whose contents are replaced before each draw (TileMesh uploads the visible
 * tiles' indices into it). It either shares the GL buffer of another index buffer or, given null,
 * has a buffer of its own.
 */
class StreamIndexBuffer extends IndexBuffer {
	/** GL usage of data replaced every frame (GL_STREAM_DRAW). */
	static final int STREAM_DRAW = 35040;

	StreamIndexBuffer(RenderContext context, int type, IndexBuffer shared, int count) {
		super(context, type, STREAM_DRAW);
		// This buffer's own GL buffer is released first, so only the shared id is left.
		if (shared != null) {
			this.release();
			this.id = shared.id;
		}
		// Reserves room for count indices before the first upload.
		this.bind();
		// With a shared id this also resizes the other buffer's store. For example, 1000 indices
		// of 2 bytes give 2000 bytes.
		jaggl.OpenGL.glBufferDataARBub(GL_ELEMENT_ARRAY_BUFFER, count * this.indexSize(), null, 0, STREAM_DRAW);
	}
}
