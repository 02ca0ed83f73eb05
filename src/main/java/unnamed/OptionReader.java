package unnamed;

/**
 * Hands out the ids of the vars that changed since the last pass, one at a time.
 */
public interface OptionReader {

	/** The next changed id, starting over when first is true; -1 when there are no more. */
	int nextId(boolean first, int dummy);
}
