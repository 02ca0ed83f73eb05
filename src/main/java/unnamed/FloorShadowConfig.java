package unnamed;

/**
 * Where the floor-shadow sprites are found.
 */
public class FloorShadowConfig {

	/** The sprite archive group "floorshadows". Stored encoded, as SceneLoader reads and writes it. */
	static int floorShadowsGroup;
}
