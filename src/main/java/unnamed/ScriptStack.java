package unnamed;

/**
 * Combines the var providers of the loading stage into one table by the domain that each serves.
 */
public class ScriptStack {

	/** A later provider of the same domain replaces an earlier one. */
	static ValueTable combine(ValueProvider[] providers, int dummy) {
		ValueTable table = new ValueTable();
		for (ValueProvider provider : providers) {
			// Keyed by source. put replaces a provider already stored under the same source.
			table.map.put(provider.source, provider);
		}
		return table;
	}
}
