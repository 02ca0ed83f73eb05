package unnamed;

/**
 * Holds the camera's third angle (roll) in the 16384-step unit, beside its pitch
 * (GameStateTask.sessionCounter) and yaw (AnimatedFloat.instanceCount): the scripted camera sets
 * it, and following the toolkit camera sets it back to 0.
 */
public class MovementState {

	/** Kept scaled; read it as heading * 361066033, write it as value * 697117393. */
	static int heading;
}
