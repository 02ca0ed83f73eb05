package unnamed;

/**
 * The glyph metrics of the primary font.
 */
public class PrimaryFontMetrics {

	/** Null until the fonts are loaded. */
	static FontMetrics metrics;
}
