package unnamed;

/**
 * Holds the ConfigCache of the config archive's model group, built while loading the definitions.
 */
public class HolderRegistry {

	static ConfigCache cacheHolder;
}
