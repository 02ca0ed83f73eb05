package unnamed;

/**
 * Sorts names into ascending order and moves a parallel int array along with them, so that the
 * ints (entry indices) end up in the order of their names.
 */
public class NameSorter {

    static void sort(String[] names, int[] indices, int dummy) {
        // An empty array gives high -1, which returns at once.
        sort(names, indices, 0, names.length - 1);
    }

    /** Quicksort of names[low..high], swapping indices in step. */
    static void sort(String[] names, int[] indices, int low, int high) {
        if (low >= high) {
            return;
        }
        // The unsigned shift keeps the midpoint right even when low + high passes the int range.
        int middle = (low + high) >>> 1;
        String pivot = names[middle];
        // The pivot is parked at the end so the partition loop never moves it.
        swap(names, indices, middle, high);
        int store = low;
        for (int i = low; i < high; i++) {
            // The comparison is strict, so names equal to the pivot end up to its right, and their
            // order is not kept.
            if (names[i].compareTo(pivot) < 0) {
                swap(names, indices, i, store++);
            }
        }
        swap(names, indices, store, high);
        sort(names, indices, low, store - 1);
        sort(names, indices, store + 1, high);
    }

    static void swap(String[] names, int[] indices, int a, int b) {
        String name = names[a];
        names[a] = names[b];
        names[b] = name;
        int index = indices[a];
        indices[a] = indices[b];
        indices[b] = index;
    }
}
