package unnamed;

/**
 * One speed or acceleration limit of the camera, in units per second. Positive infinity means no
 * limit: a mode then jumps straight to the maximum speed instead of ramping up.
 */
public class SpeedLimit {

	float rawValue;

	/** The limit as the modes use it in their per-frame steps. */
	float value() {
		// Returned unchanged, so positive infinity still means no limit to the modes.
		return rawValue;
	}
}
