package server;

import java.io.IOException;

/**
 * Part of the stand-in server: the world map of the area "Stand-in world" (Defaults.area), in the
 * formats of the client's decoders: its one block of 64 by 64 tiles (MapChunk) in the group named
 * after the area, its one element, the statue's place, in the area's "_staticelements" group
 * (ConfigLoader.loadFileEntries), and that element's type (Entity) in the element types' archive.
 */
public class WorldMap {

	/** The area's name, its blocks' and its elements' groups in Defaults.WORLD_MAP. */
	static final String AREA = "Stand-in world";

	static final int BLOCKS_GROUP = 2;

	static final int ELEMENTS_GROUP = 3;

	/** The area's world origin: the player's start is its middle. */
	static final int X = GameSession.START_X - 32;

	static final int Y = GameSession.START_Y - 32;

	/** The element types' archive (ArchiveId.cacheTable) and the statue's type (group 0, file 0). */
	static final int TYPES = 9;

	static final int STATUE = 0;

	/** Ground colours, packed HSL (6 hue, 3 saturation, 7 lightness bits): grass, path, water. */
	static final int GRASS = 22 << 10 | 4 << 7 | 40;

	static final int PATH = 6 << 10 | 3 << 7 | 50;

	static final int WATER = 40 << 10 | 5 << 7 | 55;

	/** Adds the area's block, its element and the element's type. */
	static void fill(CacheBuilder cache) throws IOException {
		// Per tile from the south-west corner, row by row: the ground colour and no overlay (0).
		// Paths cross at the player's start, with a pond to the north-east.
		cache.put(Defaults.WORLD_MAP, BLOCKS_GROUP, 0, GameData.bytes(o -> {
			for (int y = 0; y < 64; y++) {
				for (int x = 0; x < 64; x++) {
					int dx = x - 48;
					int dy = y - 48;
					o.writeShort(dx * dx + dy * dy < 64 ? WATER : x == 32 || y == 32 ? PATH : GRASS);
					o.writeByte(0);
				}
			}
		}));
		cache.name(Defaults.WORLD_MAP, BLOCKS_GROUP, AREA);
		// The element: its type, its place (level << 28 | x << 14 | y) and 0 (not members only).
		int[] statue = GameSession.LOCS[2];
		cache.put(Defaults.WORLD_MAP, ELEMENTS_GROUP, 0, GameData.bytes(o -> {
			o.writeShort(STATUE);
			o.writeInt((GameSession.START_X + statue[1]) << 14 | GameSession.START_Y + statue[2]);
			o.writeByte(0);
		}));
		cache.name(Defaults.WORLD_MAP, ELEMENTS_GROUP, AREA + "_staticelements");
		// The statue's type: a label (4) in yellow (5) at the small size (6), three tiles above
		// the place (9), over a grey square of two tiles about the place (11: four points, each
		// edge in colour 0; 12: its fill, also the label's box), outlined one pixel wide (13).
		cache.put(TYPES, STATUE / 256, STATUE % 256, GameData.type(o -> {
			GameData.string(o, 4, "Statue");
			o.writeByte(5);
			o.writeByte(0xff);
			o.writeShort(0xff00);
			o.writeByte(6);
			o.writeByte(0);
			o.writeByte(9);
			o.writeShort(0);
			o.writeShort(3);
			o.writeByte(11);
			o.writeByte(4);
			for (int[] point : new int[][] {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}}) {
				o.writeShort(point[0]);
				o.writeShort(point[1]);
			}
			o.write(new byte[4]);
			o.writeByte(1);
			o.writeInt(0xff000000);
			o.writeByte(12);
			o.writeInt(0xff909090);
			o.writeByte(13);
			o.writeByte(1);
			o.writeByte(0);
			o.writeByte(0);
		}));
	}
}
