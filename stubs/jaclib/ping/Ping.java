// Stand-in for the maker's native ICMP ping (jaclib): measures the round trip with
// InetAddress.isReachable (an ICMP echo where the JVM may send one, else a TCP connect to port 7).
package jaclib.ping;

import java.io.IOException;
import java.net.InetAddress;

public class Ping {

	static volatile boolean initialised;

	/** Readies the pinger; pings fail until it has run, as they would without the native library. */
	public static void init() {
		initialised = true;
	}

	/**
	 * Pings the IPv4 address a.b.c.d and returns the round trip in milliseconds, or -1 when no
	 * answer came within timeout milliseconds.
	 */
	public static long m(int a, int b, int c, int d, long timeout) throws IOException {
		if (!initialised) {
			throw new IllegalStateException();
		}
		InetAddress address = InetAddress.getByAddress(new byte[] {(byte) a, (byte) b, (byte) c, (byte) d});
		long start = System.nanoTime();
		if (!address.isReachable((int) Math.min(timeout, Integer.MAX_VALUE))) {
			return -1L;
		}
		return (System.nanoTime() - start) / 1000000L;
	}
}
