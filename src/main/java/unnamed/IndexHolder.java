package unnamed;

/**
 * Holds the index definitions.
 */
public class IndexHolder {

	/** Set while loading the definitions. */
	static IndexDefinitions indexDefinitions;
}
