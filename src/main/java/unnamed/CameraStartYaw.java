package unnamed;

/**
 * The camera's yaw at the start of a camera transition (ObjectDef.updateCameraTransition).
 */
public class CameraStartYaw {

	/**
	 * Stored encoded: read as value * -1015355577, written as value * 306745975.
	 */
	static int value;
}
