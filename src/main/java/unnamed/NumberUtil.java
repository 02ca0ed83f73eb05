package unnamed;

/**
 * Checks text against the int syntax that NodeIterator2.parseRadix reads.
 */
public class NumberUtil {

    /**
     * True when parseRadix would read the text: an optional leading '-' (or '+' when allowPlus),
     * then at least one digit below the radix (letters of either case count 10 to 35), with no
     * overflow of an int. A radix outside 2 to 36 throws, as it does there.
     */
    static boolean isValidNumber(CharSequence text, int radix, boolean allowPlus, int dummy) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("" + radix);
        }
        boolean negate = false;
        boolean parsed = false;
        int n = 0;
        int length = text.length();
        for (int k = 0; k < length; k++) {
            int c = text.charAt(k);
            // A sign is accepted only first. A bare "-" never sets parsed, so it is false.
            if (k == 0) {
                if (c == '-') {
                    negate = true;
                    continue;
                }
                if (c == '+' && allowPlus) {
                    continue;
                }
            }
            if (c >= '0' && c <= '9') {
                c -= '0';
            } else if (c >= 'A' && c <= 'Z') {
                // 'A' minus 55 and 'a' minus 87 both give 10.
                c -= 55;
            } else if (c >= 'a' && c <= 'z') {
                c -= 87;
            } else {
                return false;
            }
            if (c >= radix) {
                return false;
            }
            // Accumulating negatively lets "-2147483648" pass, while "2147483648" overflows and
            // fails.
            if (negate) {
                c = -c;
            }
            int result = n * radix + c;
            // When n * radix + c wraps, dividing back no longer gives n.
            if (n != result / radix) {
                return false;
            }
            n = result;
            parsed = true;
        }
        // Empty text, or a sign alone, gives false.
        return parsed;
    }
}
