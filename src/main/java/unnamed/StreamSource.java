package unnamed;

import java.io.IOException;

/**
 * Source of the bytes of a media stream, read as they arrive (ChunkLoader reads them from an
 * archive). A read returns the bytes written into dest, 0 while none have arrived, and -1 at the
 * end.
 */
public abstract class StreamSource {

	abstract int read(byte[] dest, byte check) throws IOException;

	/** Height of the script view span in pixels, stored encoded (read as spanHeight * -928895085). */
	static int spanHeight;
}
