package unnamed;

/**
 * Thrown by the scripted camera when a setting can't be applied (a view or camera that already
 * exists, a field of view out of range).
 */
public class CameraException extends Exception {

	CameraException(String message) {
		super(message);
	}
}
