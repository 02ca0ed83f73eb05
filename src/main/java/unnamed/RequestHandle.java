package unnamed;

import java.util.concurrent.Future;

/**
 * A request of the HTTP update client (ServerRequester); a ResponseReader fills it on a pool
 * thread.
 */
public class RequestHandle extends CacheRequest {

	final byte priority;

	boolean urgent;

	/**
	 * True until the response has been read to its end (or has failed).
	 */
	volatile boolean closed = true;

	/**
	 * The pool task that reads the response.
	 */
	Future task;

	RequestHandle(byte priority) {
		this.priority = priority;
	}

	void attach(Future task, int unused) {
		this.task = task;
	}

	/**
	 * Pending while not closed, unless the pool task ended without a ResponseReader; then it has
	 * failed.
	 */
	@Override
	boolean isPending() {
		// A request with no task yet counts as pending while closed is true.
		return closed && (task == null || !task.isDone());
	}
}
