package unnamed;

import java.awt.Point;

/**
 * One recorded mouse event, in screen coordinates until translate makes it canvas-relative. The
 * events wait in RenderQueue.eventQueue; code -1 (motion) goes into the recorder's batch, button
 * codes 0-2 are sent one by one. recycle (and its copies) puts the event back in a small pool that
 * obtain reuses.
 */
public final class ClientEvent extends AccessMode {

	/**
	 * Holds at most 64 idle events. obtain and recycle both take this array's lock before they
	 * touch it or poolSize.
	 */
	static final ClientEvent[] pool = new ClientEvent[64];
	static int poolSize;

	/** Button 0-2, or -1 for motion. */
	int code;
	int kind;
	int value;
	int x;
	int y;
	long time;
	boolean consumed;

	ClientEvent() {
	}

	/**
	 * Takes a pooled event (or a new one) and overwrites every field.
	 */
	static ClientEvent obtain(int code, int kind, int value, int x, int y, long time, boolean consumed) {
		ClientEvent event;
		synchronized (pool) {
			// Takes the most recently pooled event. Every field is overwritten below, so nothing
			// from its earlier use survives.
			event = poolSize == 0 ? new ClientEvent() : pool[--poolSize];
		}
		event.code = code;
		event.kind = kind;
		event.value = value;
		event.x = x;
		event.y = y;
		event.time = time;
		event.consumed = consumed;
		return event;
	}

	@Override
	public void recycle(int dummy) {
		synchronized (pool) {
			// When the pool is full the event is left to the garbage collector.
			if (poolSize < pool.length)
				pool[poolSize++] = this;
		}
	}

	/** Ends the event's use; the same as recycle. */
	void process(int dummy) {
		// Once recycled, obtain may hand this object out again with new values, so callers must
		// drop their reference.
		recycle(dummy);
	}

	/** Makes the screen position relative to origin (the canvas's screen location). */
	void translate(Point origin, short dummy) {
		// Call this only once per event, because a second call shifts the position again.
		x -= origin.x;
		y -= origin.y;
	}

	boolean isConsumed(byte dummy) {
		return consumed;
	}

	int getCode(int dummy) {
		return code;
	}

	int getKind(byte dummy) {
		return kind;
	}

	int getX(byte dummy) {
		return x;
	}

	int getY(byte dummy) {
		return y;
	}

	/** x, sent in bits 0-15. */
	int getLowWord(byte dummy) {
		// Only 16 bits are sent, so x must lie in 0-65535 to arrive unchanged.
		return x;
	}

	/** y, sent in bits 16-31. */
	int getHighWord(byte dummy) {
		// Only 16 bits are sent, so y must lie in 0-65535 to arrive unchanged.
		return y;
	}

	@Override
	public int getValue(int dummy) {
		return value;
	}

	@Override
	public int getSize() {
		return value;
	}

	@Override
	public int getLimit() {
		return value;
	}

	@Override
	public int getFlags(byte dummy) {
		return x;
	}

	@Override
	public int getIndex() {
		return x;
	}

	@Override
	public int getMode(byte dummy) {
		return y;
	}

	@Override
	public int getWidth() {
		return y;
	}

	@Override
	public int getHeight() {
		return y;
	}

	@Override
	public int getDepth() {
		return y;
	}

	@Override
	public int getState(byte dummy) {
		return kind;
	}

	@Override
	public int getCount() {
		return kind;
	}

	@Override
	public int getOffset() {
		return kind;
	}

	@Override
	public int getCapacity() {
		return kind;
	}

	@Override
	public int getBase() {
		return kind;
	}

	@Override
	public long getLongValue(int dummy) {
		return time;
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public void reset() {
		// reset, flush, clear and close all just pool the event, as recycle does.
		recycle(0);
	}

	@Override
	public void flush() {
		recycle(0);
	}

	@Override
	public void clear() {
		recycle(0);
	}

	@Override
	public void close() {
		recycle(0);
	}
}
