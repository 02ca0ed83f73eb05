package unnamed;

/**
 * Holds the camera's x position in fine units (512 to a tile).
 */
public class ScrollState {

	/** Kept scaled; read it as cameraX * 133333741, write it as value * 1680747237. */
	static int cameraX;
}
