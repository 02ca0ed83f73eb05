package unnamed;

/**
 * Base of the input recorders (RenderQueue.renderBuffer and renderCache). Entries added through add
 * wait in a list until canSend allows a send; process then packs them into the subclass's batch
 * packet and lets the subclass send its own single event with finishBatch.
 */
public abstract class MapRegionSync {

	/** Bytes of one entry written by process: elapsed time, x, y (shorts) and type (byte). */
	static final int ENTRY_BYTES = 7;

	/** Largest payload the batch packet's size byte can describe. */
	static final int MAX_PAYLOAD = 255;

	/** Entries waiting for the next batch, oldest first. */
	final NodeList entries = new NodeList();

	/** Time of the last send; read as lastStamp * -3288374089961196625L. */
	long lastStamp;

	/** Time of the entry last passed to consumeElapsed. */
	long lastEntryTime;

	MapRegionSync() {
	}

	/** True when something is waiting or 2 s have passed since the last send. */
	abstract boolean canSend(int dummy);

	/** New batch packet for this recorder. */
	abstract PooledBuffer allocPacket(int dummy);

	/** Number of extra ints writeUpdate adds to each entry. */
	abstract int getDelay(byte dummy);

	/** Writes the subclass's extra data of one entry. */
	abstract void writeUpdate(ByteBuffer2 target, AccessMode value, int dummy);

	/** Sends the subclass's single pending event, if any. */
	abstract void finishBatch(byte dummy);

	/* Untagged copies of the five hooks above; the subclasses keep them, nothing calls them. */

	abstract boolean hasPending();

	abstract PooledBuffer takePacket();

	abstract int getCount();

	abstract void writeAbsolute(ByteBuffer2 target, AccessMode value);

	abstract void encodeEntry(ByteBuffer2 target, AccessMode value);

	abstract void writeRelative(ByteBuffer2 target, AccessMode value);

	abstract void flushBuffer();

	abstract void prepare();

	abstract void finish();

	/** Queues an entry for the next batch. */
	void add(AccessMode entry, int dummy) {
		entries.addLast(entry, 1);
	}

	/**
	 * Sends the waiting entries (as many as fit one packet; the rest wait for the next call), then
	 * the subclass's single event, and restarts the 2 s interval. Does nothing while canSend is
	 * false.
	 */
	void process(byte dummy) {
		if (!canSend(1))
			return;
		PooledBuffer packet = allocPacket(1);
		ByteBuffer2 buffer = packet.buffer;
		// A size byte written as 0 for now; the payload length is known only after the loop, at
		// writeLength.
		buffer.writeByte(0, 1);
		int start = buffer.position * 421967667;
		// Each entry takes 7 bytes plus 4 per extra int; for example, 2 extra ints make 15 bytes,
		// so 17 entries fill the 255.
		int entrySize = ENTRY_BYTES + 4 * getDelay((byte) 1);
		// Checked before an entry is taken, so no entry goes out half written; those that don't
		// fit stay queued.
		while (buffer.position * 421967667 - start + entrySize <= MAX_PAYLOAD) {
			AccessMode entry = (AccessMode) entries.removeFirst(1);
			if (entry == null)
				break;
			// Capped at 65535 so the elapsed time fits an unsigned short.
			buffer.writeShort(consumeElapsed(entry, 65535, 1), 1);
			buffer.writeShort(entry.getFlags((byte) 1), 1);
			buffer.writeShort(entry.getMode((byte) 1), 1);
			buffer.writeByte(entry.getValue(1), 1);
			writeUpdate(buffer, entry, 1);
			// Recycled only after all of its fields are written.
			entry.recycle(1);
		}
		// The length counts the bytes after the size byte, at most 255 by the loop's check.
		buffer.writeLength(buffer.position * 421967667 - start, 1);
		client.connection.send(packet, 1);
		finishBatch((byte) 1);
		// The 2 s interval restarts even when no entry was sent.
		lastStamp = MonotonicClock.monotonicMillisChecked((byte) 1) * -2188398077916249265L;
	}

	/**
	 * Milliseconds from the previous entry to this one, capped at max (and 0 for an entry older
	 * than the previous one); this entry becomes the previous one.
	 */
	int consumeElapsed(AccessMode entry, int max, int dummy) {
		long time = entry.getLongValue(1);
		long elapsed = time - lastEntryTime;
		// Updated before the checks, so the next entry measures from this one even when this one
		// is capped.
		lastEntryTime = time;
		// Time going backwards gives 0 rather than a negative number, which would wrap in the
		// unsigned short.
		if (elapsed < 0L)
			return 0;
		return elapsed > max ? max : (int) elapsed;
	}

	/** Drops and recycles every waiting entry. */
	void clear(int dummy) {
		for (AccessMode entry = (AccessMode) entries.removeFirst(1); entry != null; entry = (AccessMode) entries
				.removeFirst(1))
			entry.recycle(1);
	}
}
