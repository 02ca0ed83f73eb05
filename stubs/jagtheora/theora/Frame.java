// Stand-in for the decoded video frame of the maker's native Ogg/Theora/Vorbis binding
// (jagtheora): ARGB pixels; the stand-in decoder leaves them blank.
package jagtheora.theora;

public class Frame {

	public int[] pixels;
	/** Width, stored encoded: callers read it as -2139589589 * m. */
	public int m;
	/** Height, stored encoded: callers read it as c * -201002823. */
	public int c;

	public Frame(int width, int height) {
		pixels = new int[width * height];
		m = width * -1683445117;
		c = height * -1468263031;
	}

	/** Frees the pixels. */
	public void c() {
		pixels = null;
	}
}
