package unnamed;

/**
 * An entry that the task registry keeps per input event type: its poller calls {@link #process}
 * on each non-persistent type's entries every pass, and {@link OnComparator} orders entries by
 * {@link #getScore}, highest first.
 */
public abstract class ScriptEntry {

	/**
	 * One polling pass over this entry.
	 */
	abstract void process(int dummy);

	/**
	 * The rank used to order entries; higher scores come first.
	 */
	abstract float getScore(int dummy);

	/**
	 * Quicksorts keys from lo to hi inclusive in ascending order, moving the entries of a and b
	 * along with their keys.
	 */
	static void sortRange(int[] keys, float[] a, float[] b, int lo, int hi, int dummy) {
		if (lo >= hi) {
			return;
		}

		// >>> keeps the midpoint correct even if lo + hi overflows int.
		int mid = (lo + hi) >>> 1;
		int pivot = keys[mid];
		// The pivot is parked at hi, outside the partition loop's range, so the loop never moves
		// it.
		swap(keys, a, b, mid, hi);
		int store = lo;
		for (int i = lo; i < hi; ++i) {
			if (keys[i] < pivot) {
				swap(keys, a, b, i, store++);
			}
		}

		// store is the pivot's final index, so neither recursive half includes it.
		swap(keys, a, b, store, hi);
		sortRange(keys, a, b, lo, store - 1, dummy);
		sortRange(keys, a, b, store + 1, hi, dummy);
	}

	private static void swap(int[] keys, float[] a, float[] b, int i, int j) {
		int key = keys[i];
		keys[i] = keys[j];
		keys[j] = key;
		float value = a[i];
		a[i] = a[j];
		a[j] = value;
		value = b[i];
		b[i] = b[j];
		b[j] = value;
	}
}
