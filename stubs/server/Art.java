package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The stand-in server's art, which it lacks: blank placeholders in the formats of the client's
 * decoders, so that the loading stages find every sprite and font that they wait for. Sprites are
 * transparent (IconLoader's format); fonts have no typeface: each printable glyph is a filled box
 * of the glyph's width (FontMetrics), lower-case ones shorter, so that text shows where it is
 * drawn.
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
	 * The colours of the map dots that the minimap draws (the group "mapdots", round, 4 pixels
	 * wide): ground items, NPCs, players, friends, team mates, clan mates, highlighted and flagged
	 * players.
	 */
	static final int[] MAP_DOTS = {0xff0000, 0xffff00, 0xffffff, 0x00ff00, 0x0000ff, 0x00ffff, 0xff8000, 0xff00ff};

	/**
	 * Adds the start-up fonts (glyph sprites under the fonts' names, metrics in the same groups)
	 * and the named sprite groups.
	 */
	static void fill(CacheBuilder cache) throws IOException {
		for (int font = 0; font < FONTS.length; font++) {
			int group = FONT_GROUPS[font];
			int height = FONT_HEIGHTS[font];
			for (int archive : GLYPH_ARCHIVES) {
				cache.put(archive, group, 0, glyphs(height / 2, height, height - 3));
				cache.name(archive, group, FONTS[font]);
			}
			cache.put(METRICS, group, 0, metrics(height / 2, height, height - 3, 3));
		}
		int group = FONT_GROUPS[FONT_GROUPS.length - 1] + 1;
		for (int i = 0; i < SPRITE_NAMES.length; i++, group++) {
			cache.put(SPRITES, group, 0, SPRITE_NAMES[i].equals("mapdots") ? sprites(MAP_DOTS.length, 4, 4, MAP_DOTS)
					: sprites(SPRITE_COUNTS[i], 1, 1));
			cache.name(SPRITES, group, SPRITE_NAMES[i]);
		}
	}

	/**
	 * A sprite group file of count sprites of width by height pixels: per sprite a flags byte (0:
	 * row by row, no alpha) and one palette index per pixel, 0 (transparent) but for the sprites
	 * with a colour, which fill the ellipse of their frame with it; the palette entries (the
	 * colours); the trailer (frame size, palette size - 1, offsets, sizes, count).
	 */
	static byte[] sprites(int count, int width, int height, int... colours) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i = 0; i < count; i++) {
			out.writeByte(0);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					long dx = (2 * x + 1 - width) * (long) height;
					long dy = (2 * y + 1 - height) * (long) width;
					out.writeByte(i < colours.length && dx * dx + dy * dy <= (long) width * width * height * height ? i + 1 : 0);
				}
			}
		}
		for (int colour : colours) {
			out.write(new byte[] {(byte) (colour >> 16), (byte) (colour >> 8), (byte) colour});
		}
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(colours.length);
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

	/** Whether a glyph is printable, with a width in the metrics (control characters are not). */
	static boolean printable(int glyph) {
		return !(glyph < 32 || glyph >= 127 && glyph < 160);
	}

	/**
	 * The glyph sprites of a font (IconLoader's format, frame width by lineHeight): a box one pixel
	 * narrower than the glyph, from one pixel below the top of the line to the baseline (ascent),
	 * a third shorter for lower-case letters; a 1x1 transparent sprite for a space and for glyphs
	 * without a width. One palette entry, white, which the font tints.
	 */
	static byte[] glyphs(int width, int lineHeight, int ascent) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int[] widths = new int[256];
		int[] heights = new int[256];
		int[] tops = new int[256];
		for (int glyph = 0; glyph < 256; glyph++) {
			boolean box = printable(glyph) && glyph != ' ' && glyph != 160;
			widths[glyph] = box ? width - 1 : 1;
			heights[glyph] = box ? (Character.isLowerCase((char) glyph) ? (ascent - 1) * 2 / 3 : ascent - 1) : 1;
			tops[glyph] = box ? ascent - heights[glyph] : 0;
			out.writeByte(0);
			for (int pixel = 0; pixel < widths[glyph] * heights[glyph]; pixel++) {
				out.writeByte(box ? 1 : 0);
			}
		}
		out.write(new byte[] {(byte) 255, (byte) 255, (byte) 255});
		out.writeShort(width);
		out.writeShort(lineHeight);
		out.writeByte(1);
		for (int glyph = 0; glyph < 256; glyph++) {
			out.writeShort(0);
		}
		for (int glyph = 0; glyph < 256; glyph++) {
			out.writeShort(tops[glyph]);
		}
		for (int glyph = 0; glyph < 256; glyph++) {
			out.writeShort(widths[glyph]);
		}
		for (int glyph = 0; glyph < 256; glyph++) {
			out.writeShort(heights[glyph]);
		}
		out.writeShort(256);
		return bytes.toByteArray();
	}

	/** The font that the stand-in's interfaces write their texts in (font_bold). */
	static final int TEXT_FONT = FONT_GROUPS[2];

	/**
	 * The part of an interface component that its type adds (Actor.decodeType): rectangles are
	 * filled and opaque; texts are in TEXT_FONT at its own line height, centred both ways, with a
	 * shadow, opaque; sprites show no sprite; models none; lines are one pixel wide.
	 */
	static void typePart(DataOutputStream out, int type) throws IOException {
		if (type == 3) {
			out.writeByte(1);
			out.writeByte(0);
		} else if (type == 4) {
			out.writeShort(TEXT_FONT);
			out.writeByte(0);
			out.writeByte(1);
			out.writeByte(1);
			out.writeByte(1);
			out.writeByte(0);
		} else if (type == 5) {
			out.writeInt(-1);
			out.writeShort(0);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
		} else if (type == 6) {
			out.writeByte(0);
			out.writeInt(-1);
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(0);
		} else if (type == 9) {
			out.writeByte(1);
			out.writeByte(0);
		}
	}

	/**
	 * Font metrics (FontMetrics): version 0, no kerning, 256 glyph widths (control characters 0),
	 * line height, ascent, descent, top padding (the ascent: a line's baseline lies that far below
	 * its top) and base offset (the descent).
	 */
	static byte[] metrics(int width, int lineHeight, int ascent, int descent) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeByte(0);
		for (int glyph = 0; glyph < 256; glyph++) {
			out.writeByte(printable(glyph) ? width : 0);
		}
		out.writeByte(lineHeight);
		out.writeByte(ascent);
		out.writeByte(descent);
		out.writeByte(ascent);
		out.writeByte(descent);
		return bytes.toByteArray();
	}
}
