package unnamed;

/**
 * Three numbered kinds, PRIMARY to TERTIARY, each knowing its own number;
 * ErrorReport.buildEntryTable lists them in order.
 */
public class EnumEntry {

	/**
	 * The ids 0 to 2 follow declaration order, which is the order buildEntryTable lists them in.
	 */
	static final EnumEntry PRIMARY = new EnumEntry(0);
	static final EnumEntry SECONDARY = new EnumEntry(1);
	static final EnumEntry TERTIARY = new EnumEntry(2);

	final int id;

	EnumEntry(int id) {
		this.id = id;
	}
}
