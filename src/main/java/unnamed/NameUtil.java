package unnamed;

/**
 * Brings player names to one form, so that names typed differently compare equal.
 */
public class NameUtil {

	/**
	 * Lower-cases the name and turns every run of spaces, underscores, hyphens and
	 * non-breaking spaces into one underscore, dropping those at either end. Returns null for a
	 * name that is empty after that, longer than the rules allow, or that holds any other
	 * character than a letter or digit.
	 */
	public static String normalize(CharSequence name, NameRules rules, int unused) {
		if (name == null) {
			return null;
		}

		StringBuilder normal = new StringBuilder(name.length());
		boolean separator = false;
		for (int index = 0; index < name.length(); ++index) {
			char c = name.charAt(index);
			if (c == ' ' || c == '_' || c == '-' || c == '\u00a0') {
				separator = normal.length() > 0;
			} else if (Character.isLetterOrDigit(c)) {
				if (separator) {
					normal.append('_');
					separator = false;
				}
				normal.append(Character.toLowerCase(c));
			} else {
				return null;
			}
		}
		return normal.length() == 0 || normal.length() > rules.maxLength ? null : normal.toString();
	}
}
