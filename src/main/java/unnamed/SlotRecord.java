package unnamed;

import java.lang.ref.SoftReference;

/**
 * HashCache entry that holds its value through a soft reference; HashCache demotes an entry left
 * unused too long to one of these and promotes it back to a ValueHolder when it is read again.
 */
public class SlotRecord extends AbstractSlot {

	SoftReference reference;

	SlotRecord(Object value, int size) {
		super(size);
		reference = new SoftReference(value);
	}

	@Override
	Object getSlotValue(int dummy) {
		// Returns null once the collector has cleared the value, so callers must handle a missing
		// value.
		return reference.get();
	}

	@Override
	boolean isSlotActive(int dummy) {
		// Reports active even after the soft reference has been cleared.
		return true;
	}
}
