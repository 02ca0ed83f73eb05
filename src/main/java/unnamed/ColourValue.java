package unnamed;

/**
 * One colour of a ModelDefinition (opcodes 5 to 7), as 0xAARRGGBB.
 */
public class ColourValue {

	/**
	 * Alpha sits in the top byte, so fully opaque colours are negative ints.
	 */
	final int argb;

	ColourValue(int argb) {
		this.argb = argb;
	}
}
