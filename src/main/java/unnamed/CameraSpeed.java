package unnamed;

/**
 * Holds the constant part of the camera's step towards its target: each tick the camera moves by
 * this base plus a share (moveSpeed / 1000) of the remaining distance. Stored encoded: written as
 * value * 761052961, read as baseStep * -1676704543.
 */
public class CameraSpeed {

	/**
	 * Holds the encoded form; decode it with the read multiplier above before use.
	 */
	static int baseStep;
}
