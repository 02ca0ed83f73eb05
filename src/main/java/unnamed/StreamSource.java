package unnamed;

import java.io.IOException;

/**
 * Source of the bytes of a media stream, read as they arrive (ChunkLoader reads them from an
 * archive). A read returns the bytes written into dest, 0 while none have arrived, and -1 at the
 * end.
 */
public abstract class StreamSource {

	/** The most bytes one read is given room for; players size their read buffer by it. */
	final int size;

	StreamSource(int size) {
		this.size = size;
	}

	/**
	 * A return of 0 is not the end. Callers keep reading until -1.
	 */
	abstract int read(byte[] dest, byte check) throws IOException;

	/** Same contract as read. */
	int readAvailable(byte[] dest) throws IOException {
		// readAvailable, readChunk and readBytes all pass check 0; they differ only in name.
		return read(dest, (byte) 0);
	}

	/** Same contract as read. */
	int readChunk(byte[] dest) throws IOException {
		return read(dest, (byte) 0);
	}

	/** Same contract as read. */
	int readBytes(byte[] dest) throws IOException {
		return read(dest, (byte) 0);
	}

	/** Height of the script view span in pixels, stored encoded (read as spanHeight * -928895085). */
	static int spanHeight;

	/** The stream that is being played; dropped when the client resets. */
	static StreamSource active;
}
