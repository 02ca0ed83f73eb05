// Stand-in for the Vorbis comment header of the maker's native Ogg/Theora/Vorbis binding
// (jagtheora): a JOrbis comment (com.jcraft.jorbis.Comment).
package jagtheora.vorbis;

import com.jcraft.jorbis.Comment;

public class VorbisComment extends Comment {

	public VorbisComment() {
		init();
	}

	/** Frees the comments read. */
	public void c() {
		init();
	}
}
