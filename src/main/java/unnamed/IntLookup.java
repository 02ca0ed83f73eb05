package unnamed;

import java.util.HashMap;

/**
 * Finds the index at which a value stands in an array, e.g. a group by its name hash in a reference
 * table. Slots holding -1 (no value) are left out; of equal values the first index counts.
 */
public class IntLookup {

	final HashMap<Integer, Integer> indices = new HashMap<Integer, Integer>();

	IntLookup(int[] values) {
		// Walking backwards lets the lowest index be written last, so among equal values it wins.
		for (int i = values.length - 1; i >= 0; i--) {
			if (values[i] != -1) {
				indices.put(values[i], i);
			}
		}
	}

	/**
	 * The index of value, or -1.
	 */
	int get(int value) {
		Integer index = indices.get(value);
		// Returning the lookup unchecked would unbox null and throw, so a missing value gives -1.
		return index == null ? -1 : index;
	}

	/** The scripted camera, while SceneLoader2's scene is loaded. */
	static Utils camera;
}
