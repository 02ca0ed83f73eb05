package unnamed;

/**
 * A depth buffer that can be attached to a framebuffer ({@link ModelBuffer}).
 */
public interface Surface {

	/**
	 * Each getter reports one int property of the depth buffer.
	 */
	int getLimit();

	int getSize();

	int getBound();

	int getHeight();

	int getCapacity();

	int getOffset();

	void reset();

	void flush();

	void close();
}
