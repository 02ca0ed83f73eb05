package unnamed;

import java.awt.Canvas;

/**
 * Holds the game canvas: the one AWT canvas that the shell creates, that every toolkit draws on
 * and that the keyboard and the mouse listen to.
 * <p>
 * An instance is the loader of the startup fonts (ResourceIndex.loader): the three fonts of
 * SceneLoader.getLocationKey, their metrics from one archive and their glyph sprites from another.
 * The loading stages count the fonts in memory; start builds them into the shared font loader,
 * from which ClientBootstrap.loadMediaSets then takes them.
 */
public final class CursorType {
	static Canvas canvas;

	/** The archive of the glyph sprites. */
	final Archive2 sprites;
	/** The archive of the font metrics. */
	final Archive2 metrics;
	final ResourceDecoder decoder;

	CursorType(Archive2 sprites, Archive2 metrics, ResourceDecoder decoder) {
		this.sprites = sprites;
		this.metrics = metrics;
		this.decoder = decoder;
	}

	/**
	 * The number of fonts whose metrics and sprites are both in memory; the fetch of the others is
	 * started. With sprites false only the metrics are counted.
	 */
	int countLoaded(boolean sprites, int dummy) {
		int count = 0;
		for (int id : SceneLoader.getLocationKey()) {
			if (metrics.isFileLoaded(id, 0) && (!sprites || this.sprites.isFileLoaded(id, 0)))
				count++;
		}
		return count;
	}

	int loadedCount(int dummy) {
		return countLoaded(true, dummy);
	}

	int totalCount(int dummy) {
		return SceneLoader.getLocationKey().length;
	}

	/**
	 * Makes this loader's archives the font archives that ClientBootstrap.loadMediaSets and
	 * SceneLoader read, and builds the fonts into the shared font loader for the toolkit in use.
	 * owner is the title state the fonts are started for.
	 */
	void start(Object owner, int dummy) {
		client.resourceStore = metrics;
		client.fontArchive = metrics;
		Archive.spriteArchive = sprites;
		FontLoader fonts = Loaders.fontLoader;
		if (fonts.toolkit != GameEngine.renderer) {
			fonts.fonts.clear(0);
			fonts.toolkit = GameEngine.renderer;
		}
		for (int id : SceneLoader.getLocationKey()) {
			FontMetrics data = fonts.loadData(metrics, id, 0);
			byte[] glyphs = sprites.getFile(id, 0);
			if (data != null && glyphs != null)
				fonts.fonts.put(decoder.decodeFirst(glyphs, data, true), id);
		}
	}

	/** Ages the fonts built from this loader's archives (RenderState.setDefaultLevels). */
	void trim(int threshold, int dummy) {
		Loaders.fontLoader.trim(threshold, dummy);
	}

	/** Drops the fonts built from this loader's archives. */
	void release(int dummy) {
		Loaders.fontLoader.fonts.clear(0);
	}
}
