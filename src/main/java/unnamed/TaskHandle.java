package unnamed;

/**
 * A running task that a TaskSlot can stop.
 */
interface TaskHandle {

	/**
	 * Called by the owning TaskSlot to end the task.
	 */
	void stop();
}
