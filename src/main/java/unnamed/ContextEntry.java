package unnamed;

/**
 * A variable record as RenderHandle loads it: like ResourceEntry2, it holds only the shared
 * controls that Context decodes.
 */
public class ContextEntry extends ResourceEntry2 {

	ContextEntry(ValueReader host, int key) {
		// Adds nothing of its own. The host and key go straight to ResourceEntry2.
		super(host, key);
	}
}
