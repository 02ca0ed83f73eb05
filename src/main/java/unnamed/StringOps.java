package unnamed;

import java.text.Collator;

/**
 * String comparison in the alphabetical order of a language, for the scripts' string compare.
 */
public class StringOps {

	/**
	 * Negative when a sorts before b in language, 0 when they sort equal, positive after.
	 */
	static int compare(String a, String b, ClientConfig2 language, int dummy) {
		// A collator is built on each call, so a change of language applies at once.
		return Collator.getInstance(language.localeFor(0)).compare(a, b);
	}
}
