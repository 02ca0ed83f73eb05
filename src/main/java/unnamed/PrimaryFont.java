package unnamed;

/**
 * The primary font, as the toolkit draws it.
 */
public class PrimaryFont {

	/** Null until the fonts are loaded. */
	static ResourceEntry entry;
}
