package unnamed;

/**
 * Makes fonts for the main graphics toolkit (GameEngine.renderer): a font's metrics come from the
 * archive that the caller names and its glyph images from the sprite archive under the same id.
 */
public class FontLoader {

	/**
	 * The font with this id drawn by the main toolkit, or null while its metrics or glyphs are not
	 * in memory yet. alpha picks glyphs blended by their alpha; the second flag changes nothing
	 * here.
	 */
	ResourceEntry loadEntry(Archive2 archive, int id, boolean alpha, boolean flag, int unused) {
		FontMetrics metrics = loadData(archive, id, 0);
		Cursor2[] glyphs = ImageLoader.loadImages(Archive.spriteArchive, id, 0);
		if (metrics == null || glyphs == null) {
			return null;
		}
		return GameEngine.renderer.createFont(metrics, glyphs, alpha);
	}

	/** The metrics of the font with this id, or null while the archive lacks them. */
	FontMetrics loadData(Archive2 archive, int id, int unused) {
		return SpriteFactory.readIndexBuffer(archive, id, 0);
	}

	/** The metrics in one file of the font archive, as SpriteLoader.load reads them. */
	static FontMetrics load(Archive2 archive, int group, int file, int unused) {
		return SpriteLoader.load(archive, group, file, (byte) 0);
	}
}
