package unnamed;

/**
 * Holds the camera's y position (the north axis) in fine units (512 to a tile).
 */
public class PitchState {

	/** Kept scaled; read it as cameraY * -271636831, write it as value * -1181860511. */
	static int cameraY;

	/** Folders (each ending in a separator) searched for a cache folder holding random.dat. */
	static String[] basePaths;
}
