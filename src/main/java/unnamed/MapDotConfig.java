package unnamed;

/**
 * Where the map-dot sprites are found.
 */
public class MapDotConfig {

	/** The sprite archive group "mapdots". Stored encoded, as SceneLoader reads and writes it. */
	static int mapDotsGroup;
}
