package unnamed;

/**
 * Static holder for the camera's look-at turn speed.
 */
public class TurnSpeed {

	/**
	 * The fixed part of each turn step. Kept scaled: read it as baseStep * 1847319789, write it as
	 * value * -363536155.
	 */
	static int baseStep;
}
