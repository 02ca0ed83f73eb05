package unnamed;

/**
 * Holds the offset in milliseconds that ArrayUtil.pushClockValues takes off the server time
 * besides the local clock; stored encoded, read as {@code 5522549561862698689L * offset}.
 */
public class ClockOffset {

	/**
	 * Holds the encoded value, so decode it with the multiplier before using it.
	 */
	static long offset;
}
