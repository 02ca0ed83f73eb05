package unnamed;

/**
 * Static holder for the sprite group of the interface border corner.
 */
public class BitReverse {

	/**
	 * Kept scaled: read it as cornerBorderId * 428909623, write it as value * -1420013177.
	 */
	static int cornerBorderId;
}
