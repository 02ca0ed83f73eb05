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
			// A font counts only once its metrics are in memory, and with sprites set its glyph
			// sprites must be in memory too. The check starts the fetch of a missing file, so a
			// later call can count higher.
			if (metrics.isFileLoaded(id, 0) && (!sprites || this.sprites.isFileLoaded(id, 0)))
				count++;
		}
		return count;
	}

	int loadedCount(int dummy) {
		// Metrics and sprites are both required, because start builds a font only when it has
		// both.
		return countLoaded(true, dummy);
	}

	int totalCount(int dummy) {
		// The loading stage is complete once loadedCount reaches this number.
		return SceneLoader.getLocationKey().length;
	}

	/**
	 * Makes this loader's archives the font archives that ClientBootstrap.loadMediaSets and
	 * SceneLoader read, and builds the fonts into the shared font loader for the toolkit in use.
	 * owner is the title state the fonts are started for.
	 */
	void start(Object owner, int dummy) {
		// Every name is pointed at these archives before any font is built, so all readers see the
		// same archive.
		client.resourceStore = metrics;
		client.fontArchive = metrics;
		// The names that LocationDefinition, StreamValueReader, the toolkit switch and the
		// tooltips read the font archive by.
		client.fontCache = metrics;
		client.resourceKey = metrics;
		ArchiveSet.fontArchive = metrics;
		ArchiveSet.fonts = metrics;
		Archive.spriteArchive = sprites;
		FontLoader fonts = Loaders.fontLoader;
		// Glyphs are built for one toolkit, so fonts made for another toolkit are dropped before
		// the switch is recorded.
		if (fonts.toolkit != GameEngine.renderer) {
			fonts.fonts.clear(0);
			fonts.toolkit = GameEngine.renderer;
		}
		for (int id : SceneLoader.getLocationKey()) {
			FontMetrics data = fonts.loadData(metrics, id, 0);
			byte[] glyphs = sprites.getFile(id, 0);
			// A font whose metrics or glyphs are not in memory yet is skipped rather than waited
			// for, and it stays missing until start runs again.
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
	/**
	 * Draws a map element's label on a minimap component: centred on the element's spot (offset
	 * offsetX, offsetY from the component's centre, turned with the camera as
	 * OptionState.drawSprite turns sprites) with its baseline on top of the element's sprite,
	 * spriteHeight pixels high. With a clip the glyphs are masked to the minimap's shape.
	 */
	static void drawLabel(Actor component, SpanSource clip, int x, int y, int offsetX, int offsetY, int spriteHeight, String label, ResourceEntry font, FontMetrics metrics, int colour, byte dummy) {
		int angle;
		// The yaw source depends on the mode. Mode 5 uses cameraYaw alone, with no offset and,
		// further down, no zoom. The & 16383 wraps the angle into the table range 0 to 16383.
		if (4 == 115241065 * EnumKind.switchDepth) {
			angle = (int) (IntLookup.camera.getYaw((byte) 0) * 2607.5945876176133) + 390680985 * client.yawOffset & 16383;
		} else if (5 == EnumKind.switchDepth * 115241065) {
			angle = (int) client.cameraYaw & 16383;
		} else {
			angle = (int) client.cameraYaw + 390680985 * client.yawOffset & 16383;
		}
		// Labels further than half the larger side plus 10 pixels from the centre are not drawn.
		// For a 150 x 150 component the radius is 85, so an offset of (60, 60) is drawn (7200 <=
		// 7225) and (60, 61) is not (7321). Comparing squares avoids a square root.
		int radius = Math.max(439139681 * component.sizeX / 2, 1463495207 * component.sizeY / 2) + 10;
		if (offsetY * offsetY + offsetX * offsetX > radius * radius) {
			return;
		}
		int sin = TrigTables.sinTable[angle];
		int cos = TrigTables.cosTable[angle];
		if (EnumKind.switchDepth * 115241065 != 5) {
			// The zoom shrinks the rotation. Zoom 0 leaves sin and cos as they are, and zoom 256
			// halves them (256 / 512).
			sin = sin * 256 / (256 + client.zoomLevel * 1747300637);
			cos = cos * 256 / (256 + client.zoomLevel * 1747300637);
		}
		// sin and cos carry 14 fraction bits, so >> 14 brings the turned offset back to pixels.
		int rotatedX = sin * offsetY + offsetX * cos >> 14;
		int rotatedY = offsetY * cos - sin * offsetX >> 14;
		int left = x + 439139681 * component.sizeX / 2 + rotatedX - metrics.measureText(label, (byte) 0) / 2;
		// Screen y grows downwards, so the turned y is subtracted, and the baseline sits
		// spriteHeight pixels above the spot.
		int baseline = y + 1463495207 * component.sizeY / 2 - rotatedY - spriteHeight;
		if (clip == null) {
			font.drawString(label, left, baseline, colour, -1, 0);
			return;
		}
		// Masked glyphs are placed by their top, not their baseline, so the font's top padding is
		// taken off.
		int top = baseline - metrics.topPadding * -351886683;
		int previous = -1;
		for (int index = 0; index < label.length(); index++) {
			// Glyph widths and kerning are indexed by the CP1252 byte, and & 0xff keeps the index
			// in 0 to 255.
			int glyph = TextUtil2.toCp1252Byte(label.charAt(index), 0) & 0xff;
			if (previous != -1) {
				// The first glyph has nothing to kern against.
				left += metrics.getKerning(previous, (char) glyph);
			}
			// A space draws nothing and only moves the pen.
			if (glyph != ' ') {
				font.drawGlyphMasked((char) glyph, left, top, colour, false, clip, x, y);
			}
			// The pen advances for spaces too, so the glyphs after them keep their place.
			left += metrics.getGlyphWidth(glyph, 0);
			previous = glyph;
		}
	}
}
