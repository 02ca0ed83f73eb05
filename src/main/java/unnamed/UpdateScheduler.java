package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drives the update thread that an UpdateWorker runs: the runners whose cycles it begins and ends,
 * and the script entries scheduled per input event type, until stopped is set.
 */
public class UpdateScheduler {

	/**
	 * volatile, so that the update thread sees stopped when another thread sets it.
	 */
	volatile boolean stopped;

	final List<ScriptRunner> runners = new ArrayList<>();

	final HashMap<InputEventType, ScriptEntry[]> scheduled = new HashMap<>();

	/**
	 * Returns a copy of the scheduled entries by event type, so the worker can walk it while
	 * entries are scheduled meanwhile.
	 */
	HashMap<InputEventType, ScriptEntry[]> getScheduledEntries(int dummy) {
		synchronized (scheduled) {
			// The copy is shallow: the entry arrays are shared with the live map.
			return new HashMap<>(scheduled);
		}
	}
}
