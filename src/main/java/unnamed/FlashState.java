package unnamed;

/**
 * A running flash of a world-map element's sprite, kept per place or per category; elapsed counts
 * the ticks since it began (read * -1866104785, or * 884649681 for 255 times that).
 */
public class FlashState extends Node {

	/**
	 * Stored encoded: multiply by -1866104785 before using it as a tick count.
	 */
	int elapsed;
}
