/*
 * Provides text helpers that depend on the client language: folding accented Latin-1 letters to
 * plain ones, turning characters into collation keys, comparing strings for sorting, and
 * formatting numbers with local separators. compareCollated runs three passes: accent-folded and
 * case-insensitive, then raw and case-insensitive with French read from the end, then
 * case-sensitive, with a length check between the second and third. The class also reads a year
 * from the shared calendar, rebuilds the canvas view and passes two script ints to an array
 * setter.
 */
package unnamed;

import java.awt.Color;

public class TextUtil {
	
	/**
	 * Always throws an Error, which the RuntimeException catch does not handle, so no instance can
	 * be created.
	 */
	TextUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ve.<init>(").append(')').toString());
		}
	}
	
	
	public static int getYear(final long millis) {
		try {
			// Moves the shared calendar to millis as a side effect before reading field 1, which
			// is Calendar.YEAR.
			Calendars.calendar.setTimeInMillis(millis);
			return Calendars.calendar.get(1);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ve.n(").append(')').toString());
		}
	}
	
	static char foldAccent(final char c, final ClientConfig2 clientConfig2) {
		// Outside U+00C0 to U+00FF only the three characters U+0152, U+0153 and U+0178 are folded;
		// every other character comes back unchanged.
		if (c < '\u00c0' || c > '\u00ff') {
			if ('\u0152' == c) {
				return 'O';
			}
			if (c == '\u0153') {
				return 'o';
			}
			if ('\u0178' == c) {
				return 'Y';
			}
			return c;
		} else {
			if (c >= '\u00c0' && c <= '\u00c6') {
				return 'A';
			}
			if (c == '\u00c7') {
				return 'C';
			}
			if (c >= '\u00c8' && c <= '\u00cb') {
				return 'E';
			}
			if (c >= '\u00cc' && c <= '\u00cf') {
				return 'I';
			}
			// In Spanish U+00D1 and U+00F1 are kept as they are, so they stay distinct from N and
			// n in the comparison.
			if (c == '\u00d1' && ClientConfig2.Spanish != clientConfig2) {
				return 'N';
			}
			if (c >= '\u00d2' && c <= '\u00d6') {
				return 'O';
			}
			if (c >= '\u00d9' && c <= '\u00dc') {
				return 'U';
			}
			if ('\u00dd' == c) {
				return 'Y';
			}
			if (c == '\u00df') {
				return 's';
			}
			if (c >= '\u00e0' && c <= '\u00e6') {
				return 'a';
			}
			if ('\u00e7' == c) {
				return 'c';
			}
			if (c >= '\u00e8' && c <= '\u00eb') {
				return 'e';
			}
			if (c >= '\u00ec' && c <= '\u00ef') {
				return 'i';
			}
			if (c == '\u00f1' && clientConfig2 != ClientConfig2.Spanish) {
				return 'n';
			}
			if (c >= '\u00f2' && c <= '\u00f6') {
				return 'o';
			}
			if (c >= '\u00f9' && c <= '\u00fc') {
				return 'u';
			}
			if ('\u00fd' == c || '\u00ff' == c) {
				return 'y';
			}
			// Characters in the range that no rule matches, such as U+00D7, U+00D8, U+00F0 and
			// U+00F7, are returned unchanged.
			return c;
		}
	}
	
	/**
	 * Same computation as collationKey.
	 */
	static int collationKeyC(char c, final ClientConfig2 clientConfig2) {
		int key = c << 4;
		if (Character.isUpperCase(c) || Character.isTitleCase(c)) {
			c = Character.toLowerCase(c);
			key = (c << 4) + 1;
		}
		if (c == '\u00f1' && ClientConfig2.Spanish == clientConfig2) {
			key = 1762;
		}
		return key;
	}
	
	static int collationKeyB(char c, final ClientConfig2 clientConfig2) {
		int key = c << 4;
		if (Character.isUpperCase(c) || Character.isTitleCase(c)) {
			c = Character.toLowerCase(c);
			key = (c << 4) + 1;
		}
		if (c == '\u00f1' && ClientConfig2.Spanish == clientConfig2) {
			key = 1762;
		}
		return key;
	}
	
	static int collationKeyD(char c, final ClientConfig2 clientConfig2) {
		int key = c << 4;
		if (Character.isUpperCase(c) || Character.isTitleCase(c)) {
			c = Character.toLowerCase(c);
			key = (c << 4) + 1;
		}
		if (c == '\u00f1' && ClientConfig2.Spanish == clientConfig2) {
			key = 1762;
		}
		return key;
	}
	
	public static int compareCollated(final CharSequence text, final CharSequence other, final ClientConfig2 clientConfig2) {
		final int length = text.length();
		final int otherLength = other.length();
		int pos = 0;
		int otherPos = 0;
		char pending = '\0';
		char otherPending = '\0';
		// Because pos never passes length, a nonzero pending char keeps a string from counting as
		// exhausted until that char has been compared.
		while (pos - pending < length || otherPos - otherPending < otherLength) {
			if (pos - pending >= length) {
				return -1;
			}
			if (otherPos - otherPending >= otherLength) {
				return 1;
			}
			char ch;
			if (pending != '\0') {
				ch = pending;
			}
			else {
				ch = text.charAt(pos++);
			}
			char otherCh;
			if (otherPending != '\0') {
				otherCh = otherPending;
			}
			else {
				otherCh = other.charAt(otherPos++);
			}
			// Each char read sets the next pending char from ShortGrid.foldLatin, and a nonzero
			// result is compared before the next char is read from the string.
			pending = ShortGrid.foldLatin(ch, (byte)(0));
			otherPending = ShortGrid.foldLatin(otherCh, (byte)(-42));
			final char folded = foldAccent(ch, clientConfig2);
			final char otherFolded = foldAccent(otherCh, clientConfig2);
			// Differences that are only of accent or case are skipped here and left to the later
			// passes.
			if (folded != otherFolded) {
				if (Character.toUpperCase(folded) != Character.toUpperCase(otherFolded)) {
					final char lower = Character.toLowerCase(folded);
					final char otherLower = Character.toLowerCase(otherFolded);
					if (lower != otherLower) {
						return collationKey(lower, clientConfig2) - collationKey(otherLower, clientConfig2);
					}
				}
			}
		}
		final int min = Math.min(length, otherLength);
		for (int i = 0; i < min; i++) {
			char ch;
			char otherCh;
			// French compares the two strings aligned at their ends and walks backward, other
			// languages forward from the start.
			if (ClientConfig2.French == clientConfig2) {
				ch = text.charAt(length - 1 - i);
				otherCh = other.charAt(otherLength - 1 - i);
			}
			else {
				ch = text.charAt(i);
				otherCh = other.charAt(i);
			}
			if (ch != otherCh) {
				if (Character.toUpperCase(ch) != Character.toUpperCase(otherCh)) {
					final char lower = Character.toLowerCase(ch);
					final char otherLower = Character.toLowerCase(otherCh);
					if (lower != otherLower) {
						return collationKey(lower, clientConfig2) - collationKey(otherLower, clientConfig2);
					}
				}
			}
		}
		// Reached only when the first two passes find no difference; the longer string sorts
		// after.
		final int lengthDiff = length - otherLength;
		if (0 != lengthDiff) {
			return lengthDiff;
		}
		for (int j = 0; j < min; j++) {
			final char ch = text.charAt(j);
			final char otherCh = other.charAt(j);
			if (ch != otherCh) {
				// Last pass is case-sensitive: "a" against "A" gives 1552 - 1553 = -1, so
				// lowercase sorts first; "e" against U+00E9 gives 1616 - 3728 = -2112.
				return collationKey(ch, clientConfig2) - collationKey(otherCh, clientConfig2);
			}
		}
		return 0;
	}
	
	/**
	 * Builds the digits lowest first and reverses at the end. For example 1234567 with 2 decimals,
	 * grouping and English builds "76.543,21" and returns "12,345.67". Other languages use ',' for
	 * decimals and '.' for groups, and French groups with U+00A0. A value of 0 with 2 decimals
	 * gives "0,00" outside English.
	 */
	public static String formatNumber(long value, final int decimals, final boolean grouping, final ClientConfig2 clientConfig2) {
		char decimalSeparator = ',';
		char groupSeparator = '.';
		if (clientConfig2 == ClientConfig2.English) {
			decimalSeparator = '.';
			groupSeparator = ',';
		}
		if (ClientConfig2.French == clientConfig2) {
			groupSeparator = '\u00a0';
		}
		boolean negative = false;
		if (value < 0L) {
			value = -value;
			negative = true;
		}
		int groupCount = 0;
		final StringBuilder sb = new StringBuilder(26);
		if (decimals > 0) {
			for (int i = 0; i < decimals; i++) {
				final int low = (int)value;
				value /= 10L;
				// Casting to int before subtracting is exact: the true digit is value minus ten
				// times the quotient, always 0 to 9, so the low 32 bits give it even if both ints
				// overflow.
				sb.append((char)(low + 48 - (int)value * 10));
			}
			sb.append(decimalSeparator);
		}
		while (true) {
			final int low = (int)value;
			value /= 10L;
			sb.append((char)(48 + low - (int)value * 10));
			if (0L == value) {
				break;
			}
			// Counts whole-part digits only, so a separator follows every third digit and never
			// leads the number, because the loop breaks first when no digits remain.
			if (grouping && ++groupCount % 3 == 0) {
				sb.append(groupSeparator);
			}
		}
		if (negative) {
			// Appended before the reverse, so the minus sign ends up in front.
			sb.append('-');
		}
		return sb.reverse().toString();
	}
	
	/**
	 * Shifts the char left by 4 and adds 1 for upper or title case after lowering it: 'a' gives
	 * 1552 and 'A' 1553. In Spanish, U+00F1 gets the fixed key 1762, between 'N' (1761) and 'o'
	 * (1776).
	 */
	static int collationKey(char c, final ClientConfig2 clientConfig2) {
		int key = c << 4;
		if (Character.isUpperCase(c) || Character.isTitleCase(c)) {
			c = Character.toLowerCase(c);
			key = (c << 4) + 1;
		}
		if (c == '\u00f1' && ClientConfig2.Spanish == clientConfig2) {
			key = 1762;
		}
		return key;
	}
	
	/**
	 * Same steps and output as formatNumber.
	 */
	public static String formatNumberCopy(long value, final int decimals, final boolean grouping, final ClientConfig2 clientConfig2) {
		char decimalSeparator = ',';
		char groupSeparator = '.';
		if (clientConfig2 == ClientConfig2.English) {
			decimalSeparator = '.';
			groupSeparator = ',';
		}
		if (ClientConfig2.French == clientConfig2) {
			groupSeparator = '\u00a0';
		}
		boolean negative = false;
		if (value < 0L) {
			value = -value;
			negative = true;
		}
		int groupCount = 0;
		final StringBuilder sb = new StringBuilder(26);
		if (decimals > 0) {
			for (int i = 0; i < decimals; i++) {
				final int low = (int)value;
				value /= 10L;
				sb.append((char)(low + 48 - (int)value * 10));
			}
			sb.append(decimalSeparator);
		}
		while (true) {
			final int low = (int)value;
			value /= 10L;
			sb.append((char)(48 + low - (int)value * 10));
			if (0L == value) {
				break;
			}
			if (grouping && ++groupCount % 3 == 0) {
				sb.append(groupSeparator);
			}
		}
		if (negative) {
			sb.append('-');
		}
		return sb.reverse().toString();
	}
	
	static void resetGraphics(final int n) {
		try {
			// Tears down the old shared state, cursor and shell before wrapping the canvas again,
			// so the new state and view are both built from the same blackened canvas.
			PooledDateFormats.sharedState.remove((byte)(0));
			SceneRenderer.surface.setCursor(-290357331);
			Canvas2.shell.release((byte)(7));
			CursorType.canvas.setBackground(Color.black);
			client.currentCursor = -69039677;
			PooledDateFormats.sharedState = LinkedNodeList.wrapComponent(CursorType.canvas, (byte)(46));
			SceneRenderer.surface = WorldFlags.createView(CursorType.canvas, true, 1326685119);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ve.fn(").append(')').toString());
		}
	}
	
	/**
	 * Returns the letter that U+00C6, U+00E6, U+00DF, U+0152 and U+0153 map to, and '\0' for any
	 * other char, which callers can test as "nothing to add".
	 */
	static char ligatureBase(final char c) {
		if (c == '\u00c6') {
			return 'E';
		}
		if (c == '\u00e6') {
			return 'e';
		}
		if ('\u00df' == c) {
			return 's';
		}
		if ('\u0152' == c) {
			return 'E';
		}
		if (c == '\u0153') {
			return 'e';
		}
		return '\0';
	}
	
	static final void opCallFn(final Actor actor, final ScriptState scriptState, final byte b) {
		try {
			// Java evaluates arguments left to right, so the first int read (taken after the first
			// counter change) is the third argument and the next one below it is the fourth.
			Connection.setArrayEntry(actor, 10, scriptState.intValues[1482319719 * (scriptState.intSpCounter -= 1736754263)], scriptState.intValues[1482319719 * (scriptState.intSpCounter -= 1736754263)], scriptState, 1743923845);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ve.kv(").append(')').toString());
		}
	}

	/**
	 * Replaces every occurrence of target in text, left to right, with replacement.
	 */
	static String replaceAll(String text, String target, String replacement, int unused) {
		// String.replace treats target literally, not as a regular expression, and scans left to
		// right, so replacing "aa" in "aaa" gives one replacement.
		return text.replace(target, replacement);
	}
}
