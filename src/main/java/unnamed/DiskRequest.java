package unnamed;

/**
 * A read or write of one record of a RecordStore, served in order by the disk thread (GameConfig).
 */
public class DiskRequest extends CacheRequest {

	final RecordStore store;

	final int record;

	final boolean write;

	/**
	 * Volatile so that a change made on the disk thread is seen by threads polling isPending.
	 */
	volatile boolean pending = true;

	DiskRequest(RecordStore store, int record, byte[] data, boolean write) {
		this.store = store;
		this.record = record;
		this.data = data;
		this.write = write;
	}

	@Override
	boolean isPending() {
		return pending;
	}
}
