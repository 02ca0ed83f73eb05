// Stand-in for the Ogg sync state of the maker's native Ogg/Theora/Vorbis binding (jagtheora):
// a JOrbis sync state (com.jcraft.jogg), which takes raw bytes in and gives whole pages out.
package jagtheora.ogg;

import com.jcraft.jogg.SyncState;

public class OggSyncState extends SyncState {

	/** Appends length bytes of data to the bytes not yet made into pages. */
	public int write(byte[] data, int length) {
		int offset = buffer(length);
		System.arraycopy(data, 0, this.data, offset, length);
		return wrote(length);
	}

	/** 1 when a page came out, 0 when more bytes are needed, -1 after skipping bad bytes. */
	public int pageOut(OggPage page) {
		return pageout(page);
	}
}
