package unnamed;

/**
 * The values of a var table (ObjectTable.table), by var id (Context.key); a var with no value
 * stored reads as its default. Var bits read the part of their var that they cover.
 */
public class VarTable {

	final Sounds values = new Sounds();

	/** The value of the var, or its default when none is stored. */
	int lookup(Context var, int dummy) {
		Integer value = values.getInt(var.key * 414229387, dummy);
		return value != null ? value : (Integer) var.fallback(dummy);
	}

	/** The part of its var that the var bit covers. */
	int lookupHolder(ValueHolder2 bit, short dummy) {
		return bit.getBits(lookup(bit.target, dummy), dummy);
	}
}
