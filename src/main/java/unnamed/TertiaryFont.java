package unnamed;

/**
 * The tertiary font, as the toolkit draws it; its metrics are SceneLoader.mapArchive. The
 * right-click menu, the console line and labels of font type 2 are drawn with it.
 */
public class TertiaryFont {

	/** Null until the fonts are loaded. */
	static ResourceEntry entry;
}
