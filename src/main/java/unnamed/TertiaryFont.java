package unnamed;

/**
 * The tertiary font, as the toolkit draws it.
 */
public class TertiaryFont {

	/** Null until the fonts are loaded. */
	static ResourceEntry entry;
}
