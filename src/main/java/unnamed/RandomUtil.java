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
}
