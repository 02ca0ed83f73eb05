package unnamed;

/**
 * Milliseconds since the client started, as an int for animations that only need a short span.
 */
public class GameClock {
	static final long startTime = MonotonicClock.monotonicMillisChecked((byte) 1);

	static int getTime(int dummy) {
		// Narrowing to int wraps negative after 2^31 ms, about 24.8 days of running.
		return (int) (MonotonicClock.monotonicMillisChecked((byte) 1) - startTime);
	}
}
