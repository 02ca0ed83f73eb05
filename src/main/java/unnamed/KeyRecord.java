/*
 * Holds one queued key press and hands out its parts through the StreamReader getters.
 */
package unnamed;

/**
 * One key press as the keyboard queued it.
 */
final class KeyRecord implements StreamReader {
	/**
	 * -1 for a character that arrived without a press of its own.
	 */
	final int key;
	final char typed;
	/**
	 * Bit 1 is Shift, 2 is Alt and 4 is Control, as KeyMap.modifiers packs them.
	 */
	final int modifiers;
	final long time;

	KeyRecord(int key, char typed, int modifiers, long time) {
		this.key = key;
		this.typed = typed;
		this.modifiers = modifiers;
		this.time = time;
	}

	@Override
	public int readUnsigned(int dummy) {
		return modifiers;
	}

	@Override
	public long readLongAt(int dummy) {
		return time;
	}

	@Override
	public int readIntAt(int dummy) {
		return key;
	}

	@Override
	public char readCharAt(short dummy) {
		return typed;
	}
}
