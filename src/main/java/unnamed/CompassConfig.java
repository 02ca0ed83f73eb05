package unnamed;

/**
 * Where the compass sprite is found.
 */
public class CompassConfig {

	/** The sprite archive group "compass". Stored encoded, as SceneLoader reads and writes it. */
	static int compassGroup;
}
