package unnamed;

/**
 * A GL renderbuffer as a framebuffer object attaches it: its size and the call that attaches it
 * at a GL attachment point of the bound framebuffer. Several names stand for the same few calls.
 */
public interface Renderbuffer {

	/**
	 * The renderbuffer's size in pixels; the attachments of one framebuffer object must agree on
	 * it.
	 */
	int getBufferWidth();

	int getBufferHeight();

	/** Attaches this renderbuffer at the given point (colour n or depth) of the bound framebuffer. */
	void attachTo(int attachment);

	void attachToTarget(int attachment);

	void bindAttachment(int attachment);

	int getLayerWidth();

	int getSampleWidth();

	int getPixelWidth();

	int getSampleHeight();

	/** Deletes the GL renderbuffer now; the context must be current. */
	void deleteHandle();

	void deleteBuffer();

	void releaseHandle();
}
