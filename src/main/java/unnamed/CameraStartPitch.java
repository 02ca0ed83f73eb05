package unnamed;

/**
 * The camera's pitch at the start of a camera transition (ObjectDef.updateCameraTransition).
 */
public class CameraStartPitch {

	/**
	 * Stored encoded: read as value * 1143039205, written as value * 977123565.
	 */
	static int value;
}
