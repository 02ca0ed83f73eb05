package unnamed;

/**
 * Sorts long keys in place, moving a paired array of values along with them.
 */
public class ArraySorter {

	/**
	 * Quicksort of keys[low..high] (inclusive), the same as TileManager.sortPairs for long keys:
	 * the middle element is the pivot, and a key equal to it counts as smaller on odd indices only,
	 * which spreads runs of equal keys over both sides.
	 */
	public static void sortByKey(long[] keys, Object[] values, int low, int high, int dummy) {
		// Ranges of zero or one element end the recursion.
		if (low < high) {
			int store = low - 1;
			int mid = (high + low) / 2;
			long pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[high];
			values[high] = pivotValue;
			// pivot + 1 would overflow for Long.MAX_VALUE, so the tie-break is 0 then.
			boolean maxPivot = Long.MAX_VALUE == pivot;

			for (int index = low; index < high; ++index) {
				// On odd indices this tests keys <= pivot, on even ones keys < pivot.
				long tieBreak = index & (maxPivot ? 0 : 1);
				if (keys[index] < pivot + tieBreak) {
					++store;
					long key = keys[index];
					keys[index] = keys[store];
					keys[store] = key;
					Object value = values[index];
					values[index] = values[store];
					values[store] = value;
				}
			}

			// The pivot goes to store + 1, its final place, and both recursive calls leave it out.
			keys[high] = keys[store + 1];
			keys[store + 1] = pivot;
			values[high] = values[store + 1];
			values[store + 1] = pivotValue;
			sortByKey(keys, values, low, store, dummy);
			sortByKey(keys, values, store + 2, high, dummy);
		}
	}
}
