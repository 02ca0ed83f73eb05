package unnamed;

/**
 * Thrown when a value does not fit the bit field of a ValueHolder2: it is negative or above the
 * field's mask.
 */
public class ReportException extends Exception {

	ReportException(String name, int value, int mask) {
		// Example: name "x", value 9 and mask 7 give "x: 9 not in 0..7".
		super(name + ": " + value + " not in 0.." + mask);
	}
}
