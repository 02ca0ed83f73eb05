package unnamed;

/**
 * Formats numbers for the scripts' text ops.
 */
public class ValueFormatter {

	/** The value in whole units with the current language's group separators, as "1,234,567". */
	static String format(int value, int dummy) {
		// The language is read on each call, so a change of language applies at once.
		return TextUtil.formatNumber(value, 0, true, StringTable.language);
	}
}
