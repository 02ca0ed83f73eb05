// Stand-in for the maker's native ICMP service (jaclib). Java can't watch ICMP traffic, so it
// measures round trips itself, once a second, to this machine's loopback address with
// InetAddress.isReachable, and reports them to the subclass.
package jaclib.ping;

import java.io.IOException;
import java.net.InetAddress;

public abstract class IcmpService implements Runnable {

	/** ICMP message types reported to notify(int, int, int). */
	static final int ECHO_REPLY = 0;
	static final int DESTINATION_UNREACHABLE = 3;
	static final int TIMEOUT = 5000;

	/** Whether round trips can be measured here: the loopback address answers. */
	public static boolean available() throws IOException {
		return InetAddress.getLoopbackAddress().isReachable(TIMEOUT);
	}

	/**
	 * Reports state 0 on start, then one round trip a second (type, IPv4 address as an int,
	 * milliseconds), until the thread is interrupted or the address can't be probed; then
	 * reports state 1.
	 */
	@Override
	public void run() {
		InetAddress address = InetAddress.getLoopbackAddress();
		byte[] bytes = address.getAddress();
		int host = bytes[0] << 24 | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 | bytes[3] & 0xff;
		notify(0);
		try {
			while (!Thread.currentThread().isInterrupted()) {
				long start = System.nanoTime();
				boolean reached = address.isReachable(TIMEOUT);
				notify(reached ? ECHO_REPLY : DESTINATION_UNREACHABLE, host, (int) ((System.nanoTime() - start) / 1000000L));
				Thread.sleep(1000L);
			}
		} catch (IOException | InterruptedException e) {
			// The service stops; state 1 below says so.
		}
		notify(1);
	}

	/** State of the service: 0 running, 1 stopped. */
	protected abstract void notify(int state);

	/** One round trip: ICMP type of the answer, IPv4 address, milliseconds. */
	protected abstract void notify(int type, int host, int delay);

	/** The two callbacks also go under these names; subclasses give them the same bodies. */
	protected abstract void m(int state);

	protected abstract void c(int type, int host, int delay);

	protected abstract void k(int type, int host, int delay);
}
