/*
 * Checks that cancel runs the pending task and stops the slot, and that a slot built with true
 * never reports running, even when active.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TaskSlotTest {

	@Test
	void cancelStopsThePendingTaskAndAClosedSlotNeverRuns() {
		boolean[] stopped = new boolean[1];
		TaskSlot slot = new TaskSlot(false);
		slot.pendingTask = () -> stopped[0] = true;
		slot.active = true;
		assertTrue(slot.isRunning());
		slot.cancel();
		assertTrue(stopped[0]);
		assertFalse(slot.isRunning());

		TaskSlot closed = new TaskSlot(true);
		closed.active = true;
		assertFalse(closed.isRunning());
	}
}
