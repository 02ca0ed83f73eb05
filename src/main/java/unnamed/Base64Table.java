package unnamed;

/**
 * The 64 characters of base64, in the order of their 6-bit values.
 */
public class Base64Table {

	/**
	 * Index i holds the character of value i, so chars[indexOf(c, 0)] == c. For example, 'a' is 26
	 * and '0' is 52.
	 */
	static final char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * The 6-bit value of a base64 character, or -1 for any other character (padding included).
	 */
	static int indexOf(char c, int dummy) {
		if (c >= 'A' && c <= 'Z') {
			return c - 'A';
		}
		if (c >= 'a' && c <= 'z') {
			return c - 'a' + 26;
		}
		if (c >= '0' && c <= '9') {
			return c - '0' + 52;
		}
		if (c == '+') {
			return 62;
		}
		return c == '/' ? 63 : -1;
	}
}
