package unnamed;

/**
 * Start settings of a scripted camera: the field of view, in radians, that init applies.
 */
public class CameraConfig {

	/**
	 * 90 degrees wide and 60 degrees high, as radians.
	 */
	public static final CameraConfig DEFAULT = new CameraConfig((float) (Math.PI / 2.0), (float) (Math.PI / 3.0));

	final float fovX;

	final float fovY;

	CameraConfig(float fovX, float fovY) {
		this.fovX = fovX;
		this.fovY = fovY;
	}
}
