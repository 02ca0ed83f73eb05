package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The data cache's disk thread: reads and writes records of the RecordStores in the order they
 * were asked for, so a read that follows a write of the same record sees the new data.
 */
public class GameConfig implements Runnable {

	final LinkedBlockingQueue<DiskRequest> queue = new LinkedBlockingQueue<DiskRequest>();

	/**
	 * Starts the disk thread (a daemon).
	 */
	public GameConfig() {
		Thread thread = new Thread(this, "disk");
		thread.setDaemon(true);
		thread.start();
	}

	DiskRequest read(RecordStore store, int record) {
		DiskRequest request = new DiskRequest(store, record, null, false);
		queue.add(request);
		// The disk thread waits on the queue's monitor, so the wake-up has to be sent while
		// holding it.
		synchronized (queue) {
			queue.notifyAll();
		}
		return request;
	}

	/**
	 * Reads a record at once on the calling thread, for a group that the game waits for: the data
	 * of the last write of that record still waiting in the queue, otherwise the record on disk.
	 * The request comes back done.
	 */
	synchronized DiskRequest readNow(RecordStore store, int record) {
		DiskRequest request = new DiskRequest(store, record, null, false);
		// There is no break, so a later queued write of the record overwrites an earlier one and
		// the newest data wins.
		for (DiskRequest waiting : queue) {
			if (waiting.write && waiting.store == store && waiting.record == record) {
				request.data = waiting.data;
			}
		}
		if (request.data == null) {
			request.data = store.readRecord(record);
		}
		request.pending = false;
		return request;
	}

	DiskRequest write(RecordStore store, int record, byte[] data) {
		DiskRequest request = new DiskRequest(store, record, data, true);
		queue.add(request);
		synchronized (queue) {
			queue.notifyAll();
		}
		return request;
	}

	@Override
	public void run() {
		while (true) {
			DiskRequest request;
			synchronized (queue) {
				// This is a loop because wait can return while the queue is still empty.
				while (queue.isEmpty()) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			// Holding this while peeking, doing the work and only then removing keeps the request
			// in the queue, so readNow waits until it is done and pendingCount still counts it.
			synchronized (this) {
				request = queue.peek();
				if (request.write) {
					request.store.store(request.record, request.data, request.data.length);
				} else {
					request.data = request.store.readRecord(request.record);
				}
				request.pending = false;
				queue.remove();
			}
		}
	}

	/**
	 * x of the point the camera follows, easing towards the local player
	 * (SceneOffset.updateCameraPosition). Stored encoded: read cameraX * 97141979, write
	 * value * 1081349971.
	 */
	static int cameraX;

	/**
	 * y (world z) of the same point. Stored encoded: read cameraY * 970310639, write
	 * value * -258618609.
	 */
	static int cameraY;

	/**
	 * The number of reads and writes waiting for the disk thread, or that it is doing.
	 */
	int pendingCount(int unused) {
		return queue.size();
	}
}
