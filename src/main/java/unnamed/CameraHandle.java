package unnamed;

/**
 * The turning part of a scripted camera: its orientation as a rotation.
 */
public class CameraHandle {

	final CameraType type;

	final Quaternion orientation = new Quaternion();

	CameraHandle(CameraType type) {
		this.type = type;
		orientation.setIdentity();
	}

	/**
	 * A copy of the orientation; changing it doesn't turn the camera until setMatrix.
	 */
	Quaternion getMatrix(int dummy) {
		return Quaternion.obtainCopy(orientation);
	}

	void setMatrix(Quaternion rotation, int dummy) {
		orientation.set(rotation.x, rotation.y, rotation.z, rotation.w);
	}
}
