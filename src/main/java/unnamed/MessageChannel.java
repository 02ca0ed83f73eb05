package unnamed;

/**
 * The chat messages of one type, newest first. It keeps at most 100; once it is full, the oldest
 * entry is taken out of the history's lookups and reused for the new message.
 */
public class MessageChannel {

	final WorldEntry[] entries = new WorldEntry[100];
	int count;

	/**
	 * Puts a message at the front and returns its entry; the caller links the entry into the
	 * history's lookups.
	 */
	WorldEntry create(int type, int data, String name, String displayName, String source, String text, String extra,
			int extraValue, int unused) {
		// The last slot is the one the shift drops, so reusing it keeps at most 100 entries alive.
		WorldEntry entry = this.entries[this.entries.length - 1];
		if (entry == null) {
			entry = new WorldEntry(type, data, name, displayName, source, text, extraValue, extra);
		} else {
			// The entry leaves both lookups before it is reused, so the history no longer finds
			// the old message under it.
			entry.unlink(0);
			entry.unlinkSecondary(0);
			entry.update(type, data, name, displayName, source, text, extraValue, extra);
		}

		// Everything moves back one place, and the newest message goes to index 0.
		System.arraycopy(this.entries, 0, this.entries, 1, this.entries.length - 1);
		this.entries[0] = entry;
		// The count stops at the array's length, 100.
		if (this.count < this.entries.length) {
			++this.count;
		}
		return entry;
	}

	/** The message index places back from the newest. */
	WorldEntry getAt(int index, int unused) {
		// Index 0 is the newest; an index at or past count gives null.
		return this.entries[index];
	}

	/** How many messages the channel holds. */
	int getStat(int unused) {
		return this.count;
	}
}
