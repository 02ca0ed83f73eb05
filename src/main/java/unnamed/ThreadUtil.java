package unnamed;

/**
 * Sleeping for the worker threads (ping, cache requests, streams).
 */
public class ThreadUtil {

	/**
	 * Sleeps for millis milliseconds; an interrupt ends the sleep early without an error.
	 */
	static void sleep(long millis) {
		try {
			// Catching the exception clears the thread's interrupt flag, so callers cannot tell
			// that an interrupt happened.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
