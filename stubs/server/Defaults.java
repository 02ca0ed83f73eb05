package server;

import java.io.IOException;
import java.util.Arrays;

/**
 * What the loading stages read besides art, in the formats of the client's decoders: the groups of
 * the defaults archive (ArchiveId.configLoader, one group per Mode4 value, file 0), the
 * chat-text Huffman table ("huffman" in ArchiveId.sceneRenderer) and the world map's areas
 * ("details" in ArchiveId.registry).
 */
public class Defaults {

	/** The defaults archive (ConfigLoader.configStore). */
	static final int ARCHIVE = 29;

	/** The archive whose group "huffman" holds the chat Huffman table (SceneRenderer.sharedHandler). */
	static final int HUFFMAN_ARCHIVE = 13;

	static final int HUFFMAN_GROUP = 1;

	/** The world-map archive (LoaderRegistry.sharedProfile) and its group of areas. */
	static final int WORLD_MAP = 24;

	static final int DETAILS_GROUP = 1;

	/** Skills of the skill table, their level count and start level. */
	static final int SKILLS = 25;

	static final int LEVELS = 99;

	/** Adds the defaults groups and the Huffman table. */
	static void fill(CacheBuilder cache) throws IOException {
		// 1: the audio start-up file (ConfigParser.parse keeps it as it is).
		cache.put(ARCHIVE, 1, 0, new byte[] {0});
		// 2: MonotonicClock.readDefaults, 5: ModelDefinition, 10: InputHandler; every field keeps
		// its default (opcode 0 ends each). 3, Options, comes with the login screen (options).
		cache.put(ARCHIVE, 2, 0, new byte[] {0});
		cache.put(ARCHIVE, 5, 0, new byte[] {0});
		cache.put(ARCHIVE, 10, 0, new byte[] {0});
		// 4: EntityDefinitions needs opcode 1 (its index list), here empty.
		cache.put(ARCHIVE, 4, 0, GameData.type(o -> {
			o.writeByte(1);
			o.writeByte(0);
		}));
		// 6: the skill table (RouteTarget): opcode 1, the count, then per skill its level count,
		// flags (1 enabled) and start level.
		cache.put(ARCHIVE, 6, 0, GameData.type(o -> {
			o.writeByte(1);
			o.writeByte(SKILLS);
			for (int skill = 0; skill < SKILLS; skill++) {
				o.writeByte(LEVELS);
				o.writeByte(1);
				o.writeByte(1);
			}
		}));
		// HuffmanCodec: one code length per byte value; 8 bits each is a complete code.
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 8);
		cache.put(HUFFMAN_ARCHIVE, HUFFMAN_GROUP, 0, lengths);
		cache.name(HUFFMAN_ARCHIVE, HUFFMAN_GROUP, "huffman");
		// The world map's areas (AnimationGroup.fromArchive), one per file: name, label, size,
		// flags, looping, variant (255 none), check byte, then the rectangles: plane, world
		// bounds (min x, min y, max x, max y) and the map's own (origin x, origin y, end x, end y).
		cache.put(WORLD_MAP, DETAILS_GROUP, 0, area(WorldMap.AREA, "world", WorldMap.X, WorldMap.Y, 64));
		cache.name(WORLD_MAP, DETAILS_GROUP, "details");
		WorldMap.fill(cache);
	}

	/**
	 * Group 3, the Options file: opcode 5 (a smart) names the login screen's interface; every
	 * other field keeps its default.
	 */
	static void options(CacheBuilder cache, int loginInterface) throws IOException {
		cache.put(ARCHIVE, 3, 0, GameData.type(o -> {
			o.writeByte(5);
			o.writeByte(loginInterface);
		}));
	}

	/** One world-map area of a single square of size tiles at (x, y), drawn at the map's origin. */
	static byte[] area(String name, String label, int x, int y, int size) throws IOException {
		return GameData.bytes(o -> {
			GameData.string(o, name);
			GameData.string(o, label);
			o.writeShort(size);
			o.writeShort(0);
			o.writeByte(1);
			o.writeByte(255);
			o.writeByte(0);
			o.writeByte(1);
			o.writeByte(0);
			o.writeInt(x);
			o.writeInt(y);
			o.writeInt(x + size - 1);
			o.writeInt(y + size - 1);
			o.writeInt(0);
			o.writeInt(0);
			o.writeInt(size - 1);
			o.writeInt(size - 1);
		});
	}
}
