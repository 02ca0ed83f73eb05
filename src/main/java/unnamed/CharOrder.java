package unnamed;

/**
 * Sort weights of characters for name lists. A character weighs as its plain letter (see
 * FrameSet.mapChar), so accented letters sort next to their plain one, after it; capitals come
 * before small letters of the same spelling. In Spanish, ñ sorts after every other n.
 */
public class CharOrder {

	static int weight(char c, ClientConfig2 language, byte dummy) {
		char plain = FrameSet.mapChar(c, language, 128038617);
		int letter = Character.toLowerCase(plain);
		if (plain == 'ñ' || plain == 'Ñ') {
			letter = 'n';
		}
		// The plain letter decides first, then the accent (0 for none, ñ last), then the case.
		int accent = plain == 'ñ' || plain == 'Ñ' ? 0xff : plain == c ? 0 : Character.toLowerCase(c) & 0xff;
		// 'a' weighs 'a' << 16 | 1 and 'A' weighs 'a' << 16 | 0, so A sorts before a. Accented
		// forms add a nonzero accent and follow both.
		return letter << 16 | accent << 8 | (Character.isUpperCase(c) ? 0 : 1);
	}
}
