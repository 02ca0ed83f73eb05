package unnamed;

/**
 * Holds the server time in milliseconds that scripts read in minutes (ArrayUtil.pushClockValues);
 * stored encoded, read as {@code 6353119288506319851L * timestamp}.
 */
public class Passive {

	/**
	 * Kept encoded; read it only through the multiplier in the class comment.
	 */
	static long timestamp;
}
