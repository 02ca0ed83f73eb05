/*
 * A weak reference that also holds a next link and a hash scaled by 215430297, and is queued on
 * the given ReferenceQueue once cleared.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class HashedWeakRef extends WeakReference {
	HashedWeakRef next;
	final int hash;

	HashedWeakRef(Object referent, ReferenceQueue queue, int hash, Object extra) {
		super(referent, queue);
		try {
			this.hash = hash * 215430297;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anx.<init>(" + ')');
		}
	}
}
