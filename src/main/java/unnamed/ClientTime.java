package unnamed;

/**
 * The full-screen display mode in use: currentTick is its width (read as currentTick *
 * 1129404283) and ScrollLayer.scrollSeed its height, which ModelData4 matches against the valid
 * display modes.
 */
public class ClientTime {

	/**
	 * Stored encoded. Compare only the decoded width against the display modes, never the raw
	 * field.
	 */
	static int currentTick;
}
