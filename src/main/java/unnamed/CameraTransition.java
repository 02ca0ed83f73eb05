package unnamed;

/**
 * The camera's zoom at the start of a camera transition (ObjectDef.updateCameraTransition).
 */
public class CameraTransition {

	/**
	 * Stored encoded: read as startZoom * -859437201, written as value * 507983759.
	 */
	static int startZoom;
}
