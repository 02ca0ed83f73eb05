package unnamed;

/**
 * An item name's place in the sort table, looked up through client.sortTable. flags is -1 until
 * the lookup has resolved, then the item's sort index; read it as flags * -2078748131.
 * In the world list the name is the world's host and the value its ping (WorldPinger).
 */
public class SortEntry {
	/**
	 * volatile, so a thread polling for the result sees the value the lookup thread writes.
	 */
	volatile int flags = -1 * -878280651;
	/** The host the entry waits for. */
	final String host;

	SortEntry(String host) {
		this.host = host;
	}
}
