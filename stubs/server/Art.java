package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The stand-in server's art, which it lacks: blank placeholders in the formats of the client's
 * decoders, so that the loading stages find every sprite and font that they wait for. Sprites are
 * transparent (IconLoader's format); fonts are blank glyphs with real widths (FontMetrics).
 */
public class Art {

	/** Archives of the start-up glyph sprites (ArchiveId.primaryMembers, primaryFree, fileStore). */
	static final int[] GLYPH_ARCHIVES = {0, 1, 4};

	/** Archive of the font metrics (ArchiveId.tertiary). */
	static final int METRICS = 3;

	/** The start-up fonts by name (NpcInfo.load), their groups, and their line height in pixels. */
	static final String[] FONTS = {"font_small", "font_medium", "font_bold"};

	static final int[] FONT_GROUPS = {1, 2, 3};

	static final int[] FONT_HEIGHTS = {11, 13, 13};

	/** The sprite archive (ArchiveId.fileStore, FileStore.fileConnection). */
	static final int SPRITES = 4;

	/**
	 * The named sprite groups of the map and hints (DisplayMode.loadMinimapSettings) and how many
	 * sprites each holds; they follow the fonts' groups.
	 */
	static final String[] SPRITE_NAMES = {"hint_headicons", "hint_mapmarkers", "mapflag", "cross", "mapdots",
			"name_icons", "floorshadows", "compass", "otherlevel", "hint_mapedge"};

	static final int[] SPRITE_COUNTS = {6, 4, 1, 8, 6, 10, 1, 1, 1, 4};

	/**
	 * Adds the start-up fonts (glyph sprites under the fonts' names, metrics in the same groups)
	 * and the named sprite groups.
	 */
	static void fill(CacheBuilder cache) throws IOException {
		for (int font = 0; font < FONTS.length; font++) {
			int group = FONT_GROUPS[font];
			int height = FONT_HEIGHTS[font];
			for (int archive : GLYPH_ARCHIVES) {
				cache.put(archive, group, 0, sprites(256, 1, 1));
				cache.name(archive, group, FONTS[font]);
			}
			cache.put(METRICS, group, 0, metrics(height / 2, height, height - 3, 3));
		}
		int group = FONT_GROUPS[FONT_GROUPS.length - 1] + 1;
		for (int i = 0; i < SPRITE_NAMES.length; i++, group++) {
			cache.put(SPRITES, group, 0, sprites(SPRITE_COUNTS[i], 1, 1));
			cache.name(SPRITES, group, SPRITE_NAMES[i]);
		}
	}

	/**
	 * A sprite group file of count transparent sprites of width by height pixels: per sprite a
	 * flags byte (0: row by row, no alpha) and one palette index (0, transparent) per pixel; no
	 * palette entries; the trailer (frame size, palette size - 1, offsets, sizes, count).
	 */
	static byte[] sprites(int count, int width, int height) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i = 0; i < count; i++) {
			out.writeByte(0);
			out.write(new byte[width * height]);
		}
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(0);
		for (int i = 0; i < count * 2; i++) {
			out.writeShort(0);
		}
		for (int i = 0; i < count; i++) {
			out.writeShort(width);
		}
		for (int i = 0; i < count; i++) {
			out.writeShort(height);
		}
		out.writeShort(count);
		return bytes.toByteArray();
	}

	/**
	 * Font metrics (FontMetrics): version 0, no kerning, 256 glyph widths (control characters 0),
	 * line height, ascent, descent, top padding and base offset.
	 */
	static byte[] metrics(int width, int lineHeight, int ascent, int descent) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeByte(0);
		for (int glyph = 0; glyph < 256; glyph++) {
			out.writeByte(glyph < 32 || glyph >= 127 && glyph < 160 ? 0 : width);
		}
		out.writeByte(lineHeight);
		out.writeByte(ascent);
		out.writeByte(descent);
		out.writeByte(0);
		out.writeByte(0);
		return bytes.toByteArray();
	}
}
