package unnamed;

/**
 * Holds the texture source (CacheManager) built while loading the definitions, until Archive2.init
 * hands it to the graphics toolkits.
 */
public class ManagerHolder {

	/**
	 * Null until loading the definitions builds it.
	 */
	static CacheManager cacheManager;
}
