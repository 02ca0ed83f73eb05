// Stand-in for the maker's native high-resolution timer (jaclib): reads System.nanoTime.
package jaclib.nanotime;

public class QueryPerformanceCounter {

	/** Nanoseconds from an arbitrary origin, never going back. */
	public static long nanoTime() {
		return System.nanoTime();
	}
}
