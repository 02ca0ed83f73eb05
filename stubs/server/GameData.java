package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in server's game data, written in the formats of the client's decoders: box models
 * (ModelData2.decode) in the model archive, and a few NPC (ObjectDefinition6), item
 * (ObjectDefinition2), loc (EntityDef) and graphic (EffectDefinition) types in the archives that
 * the loading stages give their stores (group id >>> 8, file id & 255; opcodes, then 0).
 */
public class GameData {

	static final int MODELS = 10;

	static final int LOCS = 17;

	static final int NPCS = 19;

	static final int ITEMS = 20;

	/** The graphic (spot animation) types (ArchiveId.clientLinker); type 0 is the projectile's. */
	static final int GRAPHICS = 22;

	/** The models: the box of the actors and locs, the items', the projectile's, the statue's own. */
	static final int BOX = 0;
	static final int ITEM_BOX = 1;
	static final int PROJECTILE_BOX = 2;
	static final int STATUE_BOX = 3;

	/** Colours (hue << 10 | saturation << 7 | lightness): the boxes' grey, and what it turns to. */
	static final int GREY = 80;
	static final int YELLOW = 10 << 10 | 7 << 7 | 70;
	static final int STONE = 6 << 10 | 2 << 7 | 45;
	static final int BLUE = 43 << 10 | 6 << 7 | 55;

	/** The loc type whose models and colours the server replaces for the one loc of it (GameSession). */
	static final int STATUE = 2;

	/** The config archive (ArchiveId.config) and its group of underlay floors (Config2.underlayGroup). */
	static final int CONFIG = 7;

	static final int UNDERLAYS = 10;

	/** The colour of underlay 0, the grass that the map area's tiles are covered with. */
	static final int GRASS = 0x5b8f2f;

	/** Adds the data to the cache; archives without data get group 0 with a blank file (0). */
	static void fill(CacheBuilder cache) throws IOException {
		for (int archive = 0; archive < CacheBuilder.ARCHIVES; archive++) {
			cache.put(archive, 0, 0, new byte[1]);
		}
		Art.fill(cache);
		Defaults.fill(cache);
		LoginScreen.fill(cache);
		cache.put(MODELS, BOX, 0, box(64));
		cache.put(MODELS, ITEM_BOX, 0, box(24));
		cache.put(MODELS, PROJECTILE_BOX, 0, box(20));
		cache.put(MODELS, STATUE_BOX, 0, box(40));
		// The projectile's graphic: the small box, its grey turned yellow (opcodes 1 and 40).
		cache.put(GRAPHICS, 0, 0, type(o -> {
			o.writeByte(1);
			o.writeShort(PROJECTILE_BOX);
			o.writeByte(40);
			o.writeByte(1);
			o.writeShort(GREY);
			o.writeShort(YELLOW);
		}));
		// Underlay 0: its colour (opcode 1, a medium), as CachedFile reads it.
		cache.put(CONFIG, UNDERLAYS, 0, type(o -> {
			o.writeByte(1);
			o.writeByte(GRASS >> 16);
			o.writeShort(GRASS & 0xffff);
		}));
		cache.put(NPCS, 0, 0, type(o -> {
			o.writeByte(1);
			o.writeByte(1);
			o.writeShort(0);
			string(o, 2, "Guide");
			string(o, 30, "Talk-to");
			o.writeByte(95);
			o.writeShort(2);
		}));
		String[] items = {"Coins", "Bread", "Bronze sword"};
		int[] values = {1, 4, 20};
		for (int id = 0; id < items.length; id++) {
			String name = items[id];
			int value = values[id];
			cache.put(ITEMS, 0, id, type(o -> {
				o.writeByte(1);
				o.writeShort(ITEM_BOX);
				string(o, 2, name);
				o.writeByte(12);
				o.writeInt(value);
				string(o, 32, "Take");
			}));
		}
		String[] locs = {"Tree", "Rock", "Statue"};
		String[] locOptions = {"Chop down", "Mine", "Look at"};
		for (int id = 0; id < locs.length; id++) {
			String name = locs[id];
			String option = locOptions[id];
			boolean statue = id == STATUE;
			cache.put(LOCS, 0, id, type(o -> {
				o.writeByte(1);
				o.writeByte(1);
				o.writeByte(10);
				o.writeByte(1);
				o.writeShort(0);
				string(o, 2, name);
				string(o, 30, option);
				// The statue's grey is stone (opcode 40); its texture list (41) names texture 0.
				if (statue) {
					o.writeByte(40);
					o.writeByte(1);
					o.writeShort(GREY);
					o.writeShort(STONE);
					o.writeByte(41);
					o.writeByte(1);
					o.writeShort(0);
					o.writeShort(0);
				}
			}));
		}
	}

	interface Writer {
		void write(DataOutputStream out) throws IOException;
	}

	/** A type: its opcodes, then the end opcode 0. */
	static byte[] type(Writer opcodes) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		opcodes.write(out);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	static void string(DataOutputStream out, int opcode, String text) throws IOException {
		out.writeByte(opcode);
		string(out, text);
	}

	/** A string as ByteBuffer2.readString reads it: its bytes, then 0. */
	static void string(DataOutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
		out.writeByte(0);
	}

	/** The bytes that a writer writes. */
	static byte[] bytes(Writer writer) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		writer.write(new DataOutputStream(bytes));
		return bytes.toByteArray();
	}

	/**
	 * A cube of the given half size standing on the ground (y up is negative), grey faces but a
	 * red front (towards -z, the way an actor facing angle 0 looks), so that a turn can be seen.
	 */
	static byte[] box(int half) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int[][] faces = {{0, 1, 2}, {0, 2, 3}, {4, 6, 5}, {4, 7, 6}, {0, 4, 5}, {0, 5, 1}, {1, 5, 6}, {1, 6, 2},
				{2, 6, 7}, {2, 7, 3}, {3, 7, 4}, {3, 4, 0}};
		out.writeByte(1);
		out.writeShort(8);
		out.writeShort(faces.length);
		out.writeShort(0);
		// A ring of four corners on the ground (0-3), then the same ring on top (4-7).
		int[] x = {-half, half, half, -half};
		int[] z = {-half, -half, half, half};
		for (int vertex = 0; vertex < 8; vertex++) {
			out.writeShort(x[vertex & 3]);
			out.writeShort(vertex < 4 ? 0 : -2 * half);
			out.writeShort(z[vertex & 3]);
		}
		for (int face = 0; face < faces.length; face++) {
			for (int vertex : faces[face]) {
				out.writeShort(vertex);
			}
			out.writeByte(0);
			out.writeByte(0);
			// Grey: hue 0, saturation 0, lightness 80; the front (faces 4 and 5) red: saturation 7, lightness 50.
			out.writeShort(face == 4 || face == 5 ? 7 << 7 | 50 : 80);
			out.writeByte(0);
			out.writeShort(-1);
		}
		return bytes.toByteArray();
	}

	/**
	 * A player's look as NpcAvatar.setSharedBuffer reads it: no flags, the name, team 0, combat
	 * level 3 (also with summoning), skill total 0 (show the combat level), not transformed, one
	 * body part (the box model), no movement animations, no movement sounds.
	 */
	static byte[] appearance(String name) throws IOException {
		return bytes(o -> {
			o.writeByte(0);
			string(o, name);
			o.writeByte(0);
			o.writeByte(3);
			o.writeByte(3);
			o.writeShort(0);
			o.writeShort(65535);
			o.writeByte(1);
			o.writeShort(0);
			o.writeShort(65535);
			o.writeShort(0);
			for (int sound = 0; sound < 4; sound++) {
				o.writeShort(65535);
			}
		});
	}
}
