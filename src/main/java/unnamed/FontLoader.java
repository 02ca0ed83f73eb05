package unnamed;

/**
 * Builds the fonts of the toolkit in use: the metrics from the archive the caller names, the glyph
 * sprites of the same id from the sprite archive (Archive.spriteArchive), put together by the
 * decoder. Fonts asked for as cached are kept by id until the toolkit changes.
 */
public class FontLoader {

	final ResourceDecoder decoder;

	final HashCache fonts = new HashCache(16);

	/**
	 * The toolkit that the cached fonts were built for.
	 */
	Camera toolkit;

	FontLoader(ResourceDecoder decoder) {
		this.decoder = decoder;
	}

	/**
	 * The font of the id, or null while its metrics or sprites are not in memory. alpha keeps the
	 * glyphs' alpha.
	 */
	public Object loadFont(Archive2 archive, int id, boolean cached, boolean alpha, int dummy) {
		// Cached fonts belong to one toolkit, so a change of renderer drops all of them before any
		// lookup.
		if (toolkit != GameEngine.renderer) {
			fonts.clear(0);
			toolkit = GameEngine.renderer;
		}
		// An uncached request always decodes anew, and the cache is neither read nor filled.
		Object font = cached ? fonts.get(id) : null;
		if (font == null) {
			FontMetrics metrics = loadData(archive, id, 0);
			byte[] glyphs = Archive.spriteArchive.getFile(id, 0);
			// Nothing is cached while a part is missing, so a later call tries again.
			if (metrics == null || glyphs == null)
				return null;
			font = decoder.decodeFirst(glyphs, metrics, alpha);
			// Only a font asked for as cached is stored, under its id.
			if (cached)
				fonts.put(font, id);
		}
		return font;
	}

	public Object loadEntry(Archive2 archive, int id, boolean cached, boolean alpha, int dummy) {
		return loadFont(archive, id, cached, alpha, dummy);
	}

	/**
	 * The metrics of the font id, or null while they are not in memory.
	 */
	public FontMetrics loadData(Archive2 archive, int id, int dummy) {
		return SpriteFactory.readIndexBuffer(archive, id, 0);
	}

	/**
	 * The metrics file of a group and file, as SpriteLoader.load reads it.
	 */
	public static FontMetrics load(Archive2 archive, int group, int file, int dummy) {
		return SpriteLoader.load(archive, group, file, (byte) dummy);
	}

	/**
	 * Ages the cached fonts; those older than threshold are let go (RenderState.setDefaultLevels).
	 */
	void trim(int threshold, int dummy) {
		// Ageing and dropping are left to the cache's remove.
		fonts.remove(threshold, dummy);
	}
}
