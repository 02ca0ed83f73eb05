// Stand-in for the maker's native Direct3D binding (jagdx): COM objects are plain ids with a
// reference count; no device is driven.
package jagdx;

import java.util.HashMap;
import java.util.Map;

public class IUnknown {

	static final int D3D_OK = 0;
	static final int D3DERR_INVALIDCALL = 0x8876086C;

	/** Reference count of each live object. */
	static final Map<Long, Integer> references = new HashMap<>();
	/** Objects that an owner keeps (its swap chains, back buffers, depth surface), by owner and slot. */
	static final Map<String, Long> kept = new HashMap<>();
	static long lastHandle;

	/** A new object with one reference, the caller's. */
	static synchronized long create() {
		references.put(++lastHandle, 1);
		return lastHandle;
	}

	/**
	 * The object that owner keeps in slot, made on the first call. The owner holds a reference of
	 * its own, and each call adds one for the caller, as the Get methods of Direct3D do.
	 */
	static synchronized long get(long owner, String slot) {
		Long handle = kept.get(owner + "/" + slot);
		if (handle == null) {
			handle = create();
			kept.put(owner + "/" + slot, handle);
		}
		references.merge(handle, 1, Integer::sum);
		return handle;
	}

	static synchronized boolean live(long handle) {
		return references.containsKey(handle);
	}

	/** Drops one reference and returns the count left; the object goes at 0. */
	public static synchronized int Release(long handle) {
		Integer count = references.get(handle);
		// A released or unknown handle gives 0 here; real COM leaves that undefined.
		if (count == null || count == 1) {
			references.remove(handle);
			return 0;
		}
		references.put(handle, count - 1);
		return count - 1;
	}
}
