// Stand-in for the granule position holder of the maker's native Ogg/Theora/Vorbis binding
// (jagtheora).
package jagtheora.theora;

public class GranulePos {

	/** Key frame number above the info's shift, frames since it below; -1 before any frame. */
	long position = -1L;

	/** Frees the holder: back to no position. */
	public void c() {
		position = -1L;
	}
}
