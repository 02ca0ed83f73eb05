package unnamed;

import java.util.Random;

/**
 * Random helpers.
 */
public class RandomUtil {

	/** A number from 0 up to bound, excluded, each equally likely; bound must be positive. */
	static int nextInt(Random random, int bound, int dummy) {
		return random.nextInt(bound);
	}

	/**
	 * Draw counter and three state words of the client's own generator, set back to their
	 * starting values on a reset (stored encoded; the resets write the encoded starting words).
	 */
	static int count;
	static int firstState;
	static int secondState;
	static int thirdState;
}
