package unnamed;

/**
 * Brings player names to one form, so that names typed differently compare equal.
 */
public class NameUtil {

	/**
	 * The compared form of name, as SpriteFactory.sanitizeText makes it under the rules' name
	 * format (the form the friend removal compares in); null for a name that has none.
	 */
	public static String normalize(CharSequence name, NameRules rules, int unused) {
		// Compare names only in this form, since names typed differently match only after it.
		return SpriteFactory.sanitizeText(name, rules.format(), (byte) unused);
	}
}
