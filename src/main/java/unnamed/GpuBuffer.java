package unnamed;

/**
 * A vertex buffer in the device's memory, as the toolkits hand it out. The methods come in groups
 * of copies that do the same: size the buffer for a byte size and stride (false when the device
 * gave no buffer), report the size last asked for, lock a byte range for a native address, unlock
 * it, copy bytes in from a native address, and release the buffer.
 */
public interface GpuBuffer {
	/**
	 * The copies in a group are interchangeable, so a caller may use any of them.
	 */
	boolean allocate(int size, int stride);

	boolean ensureCapacity(int size, int stride);

	boolean create(int size, int stride);

	boolean resize(int size, int stride);

	int getSize();

	int size();

	int getByteCount();

	int getLength();

	/**
	 * Returns a native address for the byte range; pair every lock with one unlock.
	 */
	long lock(int offset, int length);

	long lockRead(int offset, int length);

	long lockWrite(int offset, int length);

	long map(int offset, int length);

	void unlock();

	void unlockRead();

	void unlockWrite();

	void unmap();

	/**
	 * The address must point at length readable bytes of native memory.
	 */
	boolean upload(int offset, int length, long address);

	boolean uploadData(int offset, int length, long address);

	boolean write(int offset, int length, long address);

	boolean writeData(int offset, int length, long address);

	/**
	 * After release, the buffer must not be locked or written again.
	 */
	void releaseBuffer();

	void destroy();

	void dispose();
}
