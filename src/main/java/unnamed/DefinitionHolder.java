package unnamed;

/**
 * Holds the NPC definition loader.
 */
public class DefinitionHolder {

	/** Set while loading the definitions. */
	static DefinitionLoader definitions;
}
