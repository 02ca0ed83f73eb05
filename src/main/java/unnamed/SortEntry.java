package unnamed;

/**
 * An item name's place in the sort table, looked up through client.sortTable. flags is -1 until
 * the lookup has resolved, then the item's sort index; read it as flags * -2078748131.
 */
public class SortEntry {
	int flags;
}
