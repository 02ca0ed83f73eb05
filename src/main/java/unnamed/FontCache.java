package unnamed;

/**
 * Drops the fonts that the font loader keeps, as the other definition caches are dropped.
 */
public class FontCache {

	static void clearFonts(int dummy) {
		// The next cached request builds its font again from the archives.
		Loaders.fontLoader.fonts.clear(0);
	}
}
