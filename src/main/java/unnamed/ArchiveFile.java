package unnamed;

/**
 * A request of the update server's TCP queue (StreamRequester): the key is archive << 32 | group,
 * pinned requests are sent before the others. The response, a whole container, arrives in data.
 */
public class ArchiveFile extends CacheRequest {

	/**
	 * True until the whole response is in.
	 */
	volatile boolean failed = true;

	byte type;

	boolean pinned;

	/**
	 * Bytes of data received so far.
	 */
	int received;

	@Override
	boolean isPending() {
		// Pending exactly while failed is set; clearing it marks the response complete.
		return failed;
	}
}
