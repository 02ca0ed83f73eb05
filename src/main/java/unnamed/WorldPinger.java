package unnamed;

import jaclib.ping.Ping;

import java.net.InetAddress;
import java.util.LinkedList;

/**
 * Pings the world list's hosts (client.sortTable) one after another on a daemon thread. A lookup
 * queues the host and returns its entry at once; the entry's value is -1 until the ping has come
 * back, then the round trip in milliseconds, or 0 when the host gave no answer so the world list
 * doesn't wait for it forever.
 */
final class WorldPinger implements Runnable {

	private final LinkedList<SortEntry> queue = new LinkedList<SortEntry>();
	private Thread thread;

	/** Queues host for a ping and returns the entry that receives the result. */
	SortEntry lookup(String host, int dummy) {
		SortEntry entry = new SortEntry(host);
		// The entry is queued and notified under the lock the worker waits on, so an entry added
		// while the worker sleeps wakes it.
		synchronized (queue) {
			queue.addLast(entry);
			queue.notifyAll();
			// The thread starts on the first lookup only. As a daemon it never keeps the JVM
			// running.
			if (thread == null) {
				thread = new Thread(this, "world-ping");
				thread.setDaemon(true);
				thread.start();
			}
		}
		return entry;
	}

	@Override
	public void run() {
		while (true) {
			SortEntry entry;
			synchronized (queue) {
				while (queue.isEmpty()) {
					try {
						// The lock is released while waiting and the ping runs outside it, so
						// lookups never wait on a slow host.
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				entry = queue.removeFirst();
			}
			long delay = -1L;
			try {
				// Only 4-byte (IPv4) addresses are pinged. For any other host, or a failed lookup,
				// delay stays -1.
				byte[] address = InetAddress.getByName(entry.host).getAddress();
				if (address.length == 4) {
					delay = Ping.m(address[0] & 0xff, address[1] & 0xff, address[2] & 0xff, address[3] & 0xff, 1000L);
				}
			} catch (Throwable noAnswer) {
			}
			// Negative results, meaning no answer, are stored as 0 with the entry's multiplier.
			entry.flags = (int) Math.max(delay, 0L) * -878280651;
		}
	}
}
