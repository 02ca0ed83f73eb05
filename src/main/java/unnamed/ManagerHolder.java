package unnamed;

/**
 * Holds the texture source (Tiles) built while loading the definitions, until Archive2.init hands
 * it to the graphics toolkits.
 */
public class ManagerHolder {

	static Tiles cacheManager;
}
