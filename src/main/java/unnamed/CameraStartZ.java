package unnamed;

/**
 * The camera's z at the start of a camera transition (ObjectDef.updateCameraTransition).
 */
public class CameraStartZ {

	/**
	 * Stored encoded: read as value * 1588828683, written as value * 1573691811.
	 */
	static int value;
}
