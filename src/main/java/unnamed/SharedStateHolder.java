package unnamed;

/**
 * Holds the shared state that the interfaces use.
 */
public class SharedStateHolder {

	/** Set while loading the definitions. */
	static SharedState sharedState;
}
