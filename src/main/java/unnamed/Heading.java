package unnamed;

/**
 * The angle an actor faces, 0..16383 (16384 is a full turn); PanelHost.updateRotation turns it
 * towards the actor's moveAngle.
 */
public class Heading {
	/** Current angle, stored as angle * -1673494563; read as yaw * -267726731. */
	public int yaw;

	/** The current angle. */
	int getAngle(int unused) {
		// Decodes yaw; assign yaw only in its stored form, never as a plain angle.
		return yaw * -267726731;
	}
}
