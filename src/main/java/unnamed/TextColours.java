package unnamed;

/**
 * Builds the colour tags that text drawing reads (&lt;col=rrggbb&gt;); the text after a tag is
 * drawn in that colour.
 */
public class TextColours {

	/** Returns the tag that switches text to the colour, given as 0xRRGGBB. */
	static String colourTag(int colour, int dummy) {
		// toHexString adds no leading zeros: 0x00ff00 gives <col=ff00>.
		return "<col=" + Integer.toHexString(colour) + ">";
	}
}
