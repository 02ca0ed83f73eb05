package unnamed;

/**
 * The camera's height at the start of a camera transition (ObjectDef.updateCameraTransition).
 */
public class CameraStartY {

	/**
	 * Stored encoded: read as value * -162776005, written as value * 1061108979.
	 */
	static int value;
}
