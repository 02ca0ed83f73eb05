package unnamed;

import java.util.HashMap;

/**
 * The states of a map area's objects by id (SceneManager.getObjectStates): a zone update (update
 * kind five, ActionType) sets one object's state, an unsigned byte. An id not seen yet gets a new
 * entry at state 0. Nothing in the client reads the states back yet.
 */
public class ObjectStates {

	/** One object's state. */
	static class Entry {
		final int id;
		int state;

		Entry(int id) {
			this.id = id;
		}

		void setState(int state, int dummy) {
			// The state is an unsigned byte, from 0 to 255.
			this.state = state;
		}
	}

	final HashMap<Integer, Entry> entries = new HashMap<Integer, Entry>();

	/** The entry of object id, made on first use. */
	Entry get(int id, int dummy) {
		// A first lookup makes an entry at state 0, so get never returns null, and repeated ids
		// share one entry.
		Entry entry = entries.get(id);
		if (entry == null) {
			entry = new Entry(id);
			entries.put(id, entry);
		}
		return entry;
	}
}
