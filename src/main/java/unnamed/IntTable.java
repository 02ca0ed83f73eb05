package unnamed;

/**
 * An inventory: item ids and their counts by slot, kept in {@link #cache} under its id, with the
 * sign bit set for the other of the two inventory sets (see ScriptOps10.lookupByFlags).
 */
public class IntTable extends Node {

	/** Every inventory the client holds, keyed by id (and the sign bit). */
	static NodeHashTable2 cache = new NodeHashTable2(32);
	/** The primary archive that the loading steps open for members or free worlds. */
	static Archive2 primary;

	/** The item id per slot, -1 for an empty slot. */
	int[] keys = {-1};
	/** The item count per slot. */
	int[] values = {0};
}
