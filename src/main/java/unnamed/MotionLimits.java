package unnamed;

/**
 * A maximum speed and an acceleration that together bound how fast a camera mode moves towards
 * its target. Each is sent as one float in the camera's update records.
 */
public class MotionLimits {

	/**
	 * These are final, so readSection updates them in place.
	 */
	final SpeedLimit maxSpeed = new SpeedLimit();

	final SpeedLimit acceleration = new SpeedLimit();

	/**
	 * Reads the maximum speed and then the acceleration.
	 */
	void readSection(ByteBuffer2 buffer) {
		// The order is fixed by the record: maximum speed first, then acceleration.
		maxSpeed.rawValue = buffer.readFloat(0);
		acceleration.rawValue = buffer.readFloat(0);
	}
}
