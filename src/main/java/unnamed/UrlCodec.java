/*
 * Converts strings to and from form-style URL encoding, one character or escape at a time, and
 * pops a string from a script stack to send as a named packet. The two encoders differ only in the
 * number passed to toCp1252Byte. The decoder accepts either hex case and drops escaped bytes that
 * are zero or that WidgetUtil.isPrintableChar rejects.
 */
package unnamed;

public class UrlCodec {

	
	public static LabelInfo sharedInstance;

	
	/**
	 * Form-style encoding. Letters, digits and . - * _ pass through, a space becomes '+', and any
	 * other character becomes %XX of the single byte from TextUtil2.toCp1252Byte.
	 */
	public static String encodeUrl(CharSequence string) {
		int strlen = string.length();
		StringBuilder sb = new StringBuilder(strlen);
		for (int i = 0; i < strlen; ++i) {
			char c = string.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || '.' == c || '-' == c || '*' == c || c == '_') {
				sb.append(c);
			} else if (c == ' ') {
				sb.append('+');
			} else {
				byte b = TextUtil2.toCp1252Byte(c, 610835639);
				sb.append('%');
				// Works on the signed byte: for b = -23, (b >> 4) & 0xF is 14 and b & 0xF is 9,
				// giving %E9; adding 55 to a digit from 10 to 15 yields uppercase A to F.
				int fb = (b >> 4) & 0xF;
				if (fb >= 10) {
					sb.append((char) (55 + fb));
				} else {
					sb.append((char) (48 + fb));
				}
				int sb2 = b & 0xF;
				if (sb2 >= 10) {
					sb.append((char) (sb2 + 55));
				} else {
					sb.append((char) (48 + sb2));
				}
			}
		}
		return sb.toString();
	}

	
	/**
	 * Always throws Error, which the RuntimeException handler does not catch, so no instance can
	 * be made.
	 */
	UrlCodec() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zs.<init>(" + ')');
		}
	}

	
	public static String encodeUrlSecondary(CharSequence charSequence) {
		int length = charSequence.length();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; ++i) {
			char ch = charSequence.charAt(i);
			if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || '.' == ch || '-' == ch || '*' == ch || ch == '_') {
				sb.append(ch);
			} else if (ch == ' ') {
				sb.append('+');
			} else {
				byte b = TextUtil2.toCp1252Byte(ch, 1323370813);
				sb.append('%');
				int fb = (b >> 4) & 0xF;
				if (fb >= 10) {
					sb.append((char) (55 + fb));
				} else {
					sb.append((char) (48 + fb));
				}
				int sb2 = (b & 0xF);
				if (sb2 >= 10) {
					sb.append((char) (sb2 + 55));
				} else {
					sb.append((char) (sb2 + 48));
				}
			}
		}
		return sb.toString();
	}

	
	public static String decodeUrl(String url) {
		StringBuilder sb = new StringBuilder();
		int length = url.length();
		for (int i = 0; i < length; ++i) {
			char c = url.charAt(i);
			// A '%' needs two following characters; near the end of the string it is kept as plain
			// text.
			if ('%' == c && length > 2 + i) {
				char hi = url.charAt(1 + i);
				int hb = 0;
				if (hi < '0' || hi > '9') {
					if (hi >= 'a' && hi <= 'f') {
						hb = 10 + (hi - 97);
					} else if (hi >= 'A' && hi <= 'F') {
						hb = 10 + (hi - 65);
					} else {
						// On a bad hex digit only the '%' is emitted and i is not advanced, so the
						// next characters are read as normal text.
						sb.append('%');
						continue;
					}
				} else {
					hb = hi - 48;
				}
				hb *= 16;
				char lo = url.charAt(2 + i);
				int lb;
				if (lo < '0' || lo > '9') {
					if (lo < 'a' || lo > 'f') {
						if (lo >= 'A' && lo <= 'F') {
							lb = hb + 10 + (lo - 65);
						} else {
							sb.append('%');
							continue;
						}
					} else {
						lb = hb + (10 + (lo - 97));
					}
				} else {
					lb = hb + (lo - 48);
				}
				// For %41, hb is 4 * 16 = 64 and lb is 65; a zero or unprintable byte is dropped,
				// but its three characters are still skipped.
				if (0 != lb && WidgetUtil.isPrintableChar((byte) lb, 1944535933)) {
					sb.append(NodeHashTable.byteToChar((byte) lb, 537723693));
				}
				i += 2;
			} else if ('+' == c) {
				sb.append(' ');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	
	static final void executeStringOp(ScriptState frame, int i) {
		try {
			// Pops the top object slot and casts it to String.
			String text = (String) frame.objectValues[(frame.objectSp -= -1650705371) * -290357331];
			ClientActions.sendNamedPacketA(text);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zs.xu(" + ')');
		}
	}
}
