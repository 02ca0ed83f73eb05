/*
 * Tracks whether a task slot is active and whether it was closed when created. The four query
 * methods all give the same answer: active and not closed. cancel, abort and release each stop
 * pendingTask when one is set and then clear active.
 */
package unnamed;

public class TaskSlot {
    TaskHandle pendingTask;
    boolean active;
    TaskHandle queuedTask;
    boolean closed;

    void cancel() {
        if (pendingTask != null) {
            pendingTask.stop();
        }

        active = false;
    }

    boolean isRunning() {
        return active && !closed;
    }

    boolean isBusy() {
        return active && !closed;
    }

    boolean isIdle() {
        return active && !closed;
    }

    boolean isAvailable() {
        return active && !closed;
    }

    TaskSlot(boolean closed) {
        this.closed = closed;
    }

    void abort() {
        if (pendingTask != null) {
            pendingTask.stop();
        }

        active = false;
    }

    void release() {
        if (pendingTask != null) {
            pendingTask.stop();
        }

        active = false;
    }
}
