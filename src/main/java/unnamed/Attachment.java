package unnamed;

/**
 * A colour buffer that can be attached to a framebuffer ({@link ModelBuffer}).
 */
public interface Attachment {

	int getWidth();

	int getImageWidth();

	int getSourceWidth();

	int getFullWidth();

	int getHeight();

	int getFullHeight();

	void clear();

	void flush();

	/**
	 * Unlike clear and flush, dispose may throw any Throwable.
	 */
	void dispose() throws Throwable;
}
