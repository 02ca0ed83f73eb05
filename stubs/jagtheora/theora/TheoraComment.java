// Stand-in for the Theora comment header of the maker's native Ogg/Theora/Vorbis binding
// (jagtheora); SetupInfo fills it from the comment header.
package jagtheora.theora;

public class TheoraComment {

	public String vendor;
	/** The user comments, each "NAME=value". */
	public String[] comments;

	/** Frees the comments read. */
	public void c() {
		vendor = null;
		comments = null;
	}
}
