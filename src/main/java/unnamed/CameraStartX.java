package unnamed;

/**
 * The camera's x at the start of a camera transition (ObjectDef.updateCameraTransition).
 */
public class CameraStartX {

	/**
	 * Stored encoded: read as value * -2010331041, written as value * 1920963487.
	 */
	static int value;
}
