package unnamed;

/**
 * Holds the config registry that the interfaces use.
 */
public class RegistryHolder {

	/** Set while loading the definitions. */
	static ConfigRegistryHolder configRegistry;
}
