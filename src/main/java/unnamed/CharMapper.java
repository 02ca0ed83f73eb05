package unnamed;

/**
 * The characters of a player name's compared form (SpriteFactory.sanitizeText).
 */
public class CharMapper {

	/**
	 * The character that c stands as in the compared form, as NameUtil.normalize forms names:
	 * a separator becomes '_', a letter its lower case and a digit itself; '\0' (dropped) for
	 * anything else.
	 */
	static char mapChar(char c, int unused) {
		if (ModelLoader.isSeparatorChar(c, 0)) {
			return '_';
		}
		if (Character.isLetterOrDigit(c)) {
			return Character.toLowerCase(c);
		}
		return '\u0000';
	}
}
