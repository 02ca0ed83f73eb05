package unnamed;

/**
 * Holds the ResourceCache5 (LocationDefinition groups) that the interfaces are initialised with.
 */
public class SharedStateHolder {

	/** Set while loading the definitions. */
	static ResourceCache5 sharedState;
}
