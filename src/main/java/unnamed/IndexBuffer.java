package unnamed;

import jaggl.OpenGL;

/**
 * An element (index) buffer object of the GL toolkit. type is the GL type of one index (5123 for
 * unsigned shorts, 5125 for unsigned ints); usage is 35044 for data set once and 35040 for data
 * replaced every frame.
 */
class IndexBuffer {
	static final int GL_ELEMENT_ARRAY_BUFFER = 34963;

	final RenderContext context;
	final int type;
	final int usage;
	int id;
	/** Bytes uploaded last. */
	int size;

	IndexBuffer(RenderContext context, int type, int usage) {
		this.context = context;
		this.type = type;
		this.usage = usage;
		// This only reserves a buffer name; GL gives the buffer storage at the first upload.
		int[] names = new int[1];
		OpenGL.glGenBuffersARB(1, names, 0);
		this.id = names[0];
	}

	void bind() {
		OpenGL.glBindBufferARB(GL_ELEMENT_ARRAY_BUFFER, this.id);
	}

	/** Replaces the contents with the first length bytes of data, indices of the given GL type. */
	void upload(int type, byte[] data, int length) {
		this.bind();
		// Replaces the whole store on every call, using the usage fixed at construction and
		// starting at index 0 of data.
		OpenGL.glBufferDataARBub(GL_ELEMENT_ARRAY_BUFFER, length, data, 0, this.usage);
		this.size = length;
	}

	/** Bytes of one index. */
	int indexSize() {
		// Any type other than 5123 counts as 4 bytes.
		return this.type == 5123 ? 2 : 4;
	}

	void release() {
		// Id 0 marks a released buffer, so a second release does nothing.
		if (this.id != 0) {
			OpenGL.glDeleteBuffersARB(1, new int[] {this.id}, 0);
			this.id = 0;
			this.size = 0;
		}
	}
}
