package unnamed;

/**
 * A group of the config archive that holds one type, with its files numbered by type id.
 */
public class ConfigGroup {

	/** Written with -1258126405, read with -1379677837. */
	final int id;

	ConfigGroup(int id) {
		// Kept multiplied, so the raw field is not the type id. Read it through the read
		// multiplier.
		this.id = id * -1258126405;
	}
}
