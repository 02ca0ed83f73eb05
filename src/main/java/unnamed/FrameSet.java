package unnamed;

/**
 * Maps a character to the plain letter it sorts as: accented Latin-1 letters lose their accent
 * and a ligature gives its first letter (ShortGrid.foldLatin gives the second). In Spanish, ñ and
 * Ñ are letters of their own and stay as they are.
 */
public class FrameSet {

	/** Plain letters for U+00C0..U+00FF, in that order; '\0' where the character is kept. */
	private static final String PLAIN = "AAAAAAACEEEEIIII\0NOOOOO\0OUUUUY\0saaaaaaaceeeeiiii\0nooooo\0ouuuuy\0y";

	static char mapChar(char c, ClientConfig2 language, int dummy) {
		// Checked before the table, which would otherwise turn ñ into n.
		if (language == ClientConfig2.Spanish && (c == 'ñ' || c == 'Ñ')) {
			return c;
		}
		// Œ and œ lie outside U+00C0..U+00FF, so they are mapped here.
		if (c == 'Œ') {
			return 'O';
		}
		if (c == 'œ') {
			return 'o';
		}
		if (c >= 'À' && c <= 'ÿ') {
			// Example: é, U+00E9, is index 41 and gives e; × at index 23 holds '\0' and is kept.
			char plain = PLAIN.charAt(c - 'À');
			return plain == '\0' ? c : plain;
		}
		return c;
	}
}
