package unnamed;

/**
 * The modifier key that goes out with a click on the world: the walk and interaction packets
 * carry whether the control key (code 82 in KeyMap) was held.
 */
public class KeyState {

	/**
	 * True while the control key is held down.
	 */
	static boolean isHeld(int dummy) {
		// AWT reports the left and right Control keys under one code, so either one counts.
		return PooledDateFormats.sharedState.isKeyDown(82, -1016346882);
	}
}
