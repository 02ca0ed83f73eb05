/*
 * Holds two groups of static lookup helpers plus several script and client handlers. Four methods
 * build the same seeded 512-byte shuffle table and share permutationCache, so a table that one of
 * them builds for a seed is served from the cache by the others. Two methods keep primaryTable and
 * secondaryTable, which hold ratios scaled by 4096, in step with the last width and height, and
 * rebuild only on a change. The other methods pop operands from a ScriptState, fill map tile
 * flags, switch the login stage or read shared values.
 */
package unnamed;

import java.util.Random;

public class Progress {
	// Cache of shuffled byte tables, keyed by their seed
	static HashCache permutationCache = new HashCache(16);

	// Sizes are stored multiplied by a constant; multiplying by its inverse gives the real value
	static int yRatioSize;

	/**
	 * Entry i is i * 4096 / width, so width 8 gives 0, 512, 1024, ... 3584; secondaryTable may
	 * point to this same array.
	 */
	public static int[] primaryTable;

	/**
	 * 4096, the scale used in both tables, equals 1 << RATIO_SHIFT.
	 */
	static final int RATIO_SHIFT = 12;

	public static int[] secondaryTable;

	public static int primarySize;

	// Builds a shuffled table of 0..254, mirrored into its upper half
	public static byte[] getPermutationTable(int seed) {
		// Because java.util.Random is seeded with the seed, the shuffle is repeatable, and a cache
		// miss rebuilds the same bytes for that seed.
		byte[] table = (byte[]) permutationCache.get(seed);
		if (table == null) {
			table = new byte[512];
			Random random = new Random(seed);
			for (int i = 0; i < 255; i++)
				table[i] = (byte) i;
			// Walks last from 255 down to 1 and swaps a randomly chosen slot into last; each step
			// also writes that value to slot last + 256.
			for (int i = 0; i < 255; i++) {
				int last = (255 - i);
				int index = RandomUtil.nextInt(random, last, (byte) -95);
				byte value = table[index];
				table[index] = table[last];
				table[511 - i] = value;
				table[last] = value;
			}
			permutationCache.put(table, seed);
		}
		return table;
	}

	// Fills the lookup tables of i / size in 12-bit fixed point
	public static void resizeTables(int width, int height, int dummy) {
		try {
			// The stored size is compared in its decoded form, so calling again with the same
			// width skips the allocation and the loop.
			if (primarySize * 1303509079 != width) {
				primaryTable = new int[width];
				for (int i = 0; i < width; i++)
					primaryTable[i] = (i * 4096) / width;
				primarySize = -1105562777 * width;
			}
			if (height != -1767907973 * yRatioSize) {
				// When height equals width, secondaryTable reuses primaryTable instead of building
				// a copy, so 640 by 640 keeps a single array.
				if (height != primarySize * 1303509079) {
					secondaryTable = new int[height];
					for (int i = 0; i < height; i++)
						secondaryTable[i] = (i * 4096) / height;
				} else
					secondaryTable = primaryTable;
				yRatioSize = 449542579 * height;
			}
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ye.m(" + ')');
		}
	}

	/**
	 * Uses the same algorithm and cache as getPermutationTable, but a RuntimeException is wrapped
	 * with the label ye.c().
	 */
	public static byte[] seededShuffleChecked(int seed, byte dummy) {
		try {
			byte[] table = (byte[]) permutationCache.get(seed);
			if (table == null) {
				table = new byte[512];
				Random random = new Random(seed);
				for (int i = 0; i < 255; i++)
					table[i] = (byte) i;
				for (int i = 0; i < 255; i++) {
					int last = (255 - i);
					int index = RandomUtil.nextInt(random, last, (byte) -19);
					byte value = table[index];
					table[index] = table[last];
					table[511 - i] = value;
					table[last] = value;
				}
				permutationCache.put(table, seed);
			}
			return table;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ye.c(" + ')');
		}
	}

	public static byte[] loadPermutationTable(int seed) {
		byte[] table = (byte[]) permutationCache.get(seed);
		if (table == null) {
			table = new byte[512];
			Random random = new Random(seed);
			for (int i = 0; i < 255; i++)
				table[i] = (byte) i;
			for (int i = 0; i < 255; i++) {
				int last = (255 - i);
				int index = RandomUtil.nextInt(random, last, (byte) -51);
				byte value = table[index];
				table[index] = table[last];
				table[511 - i] = value;
				table[last] = value;
			}
			permutationCache.put(table, seed);
		}
		return table;
	}

	/**
	 * Follows the same logic as resizeTables, without the exception wrapper.
	 */
	public static void resizeRatioTables(int width, int height) {
		if (primarySize * 1303509079 != width) {
			primaryTable = new int[width];
			for (int i = 0; i < width; i++)
				primaryTable[i] = (i * 4096) / width;
			primarySize = -1105562777 * width;
		}
		if (height != -1767907973 * yRatioSize) {
			if (height != primarySize * 1303509079) {
				secondaryTable = new int[height];
				for (int i = 0; i < height; i++)
					secondaryTable[i] = (i * 4096) / height;
			} else
				secondaryTable = primaryTable;
			yRatioSize = 449542579 * height;
		}
	}

	/**
	 * new Error() is not a RuntimeException, so the catch never runs and every construction ends
	 * with that Error.
	 */
	Progress() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ye.<init>(" + ')');
		}
	}

	public static byte[] permutationTable(int seed) {
		byte[] table = (byte[]) permutationCache.get(seed);
		if (table == null) {
			table = new byte[512];
			Random random = new Random(seed);
			for (int i = 0; i < 255; i++)
				table[i] = (byte) i;
			for (int i = 0; i < 255; i++) {
				int last = (255 - i);
				int index = RandomUtil.nextInt(random, last, (byte) -1);
				byte value = table[index];
				table[index] = table[last];
				table[511 - i] = value;
				table[last] = value;
			}
			permutationCache.put(table, seed);
		}
		return table;
	}

	static final void popComponentBool(ScriptState state, byte dummy) {
		try {
			int id = (state.intValues[(state.intSpCounter -= 1736754263) * 1482319719]);
			// The upper 16 bits of id pick the scriptTable entry (0x00030005 gives index 3), while
			// the full id goes to Config2.getActor.
			NodeHashTable.popBoolIntoComponent(Config2.getActor(id, (byte) -42), ScriptOps2.scriptTable[id >> 16], state, -1172745154);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ye.ey(" + ')');
		}
	}

	static final void concatInt(ScriptState state, int dummy) {
		try {
			// The string and the int each come from their own stack, and the joined text is
			// written back onto the object stack.
			String text = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			int value = (state.intValues[(state.intSpCounter -= 1736754263) * 1482319719]);
			state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = text + NodeHashTable2.toIntString(value, true, 1663117747);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ye.abt(" + ')');
		}
	}

	static final void fillTileFlags(byte value, int dummy) {
		try {
			// Allocates 4 levels of width by length flags only when the region has none, then
			// overwrites every entry with value.
			byte[][][] flags = client.mapRegion.getFlags(-1218485036);
			if (null == flags) {
				flags = new byte[4][client.mapRegion.getWidth(-2067026709)][client.mapRegion.getLength(-544286340)];
				client.mapRegion.setFlags(flags, (byte) -2);
			}
			for (int level = 0; level < 4; level++) {
				for (int x = 0; x < client.mapRegion.getWidth(-1408468287); x++) {
					for (int z = 0; z < client.mapRegion.getLength(-563353543); z++)
						flags[level][x][z] = value;
				}
			}
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ye.iv(" + ')');
		}
	}

	public static void setLoginStage(int stage, int dummy) {
		try {
			// Returns without any change when GraphicsBackend.canShowLoginScreen reports false.
			if (!GraphicsBackend.canShowLoginScreen(-1676741262))
				return;
			// sessionId is replaced only when the stage actually changes; the new stage is stored
			// before client.id is closed and game state 11 is entered.
			if (stage != GameState2.loginStage * 1391949991)
				GameState2.sessionId = 7226492194362182485L;
			GameState2.loginStage = 1017556759 * stage;
			client.id.close(1826534912);
			GameStateTask.changeGameState(11, (byte) -18);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ye.n(" + ')');
		}
	}

	public static int getMode(int dummy) {
		try {
			return TileManager.mode * 275753719;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ye.b(" + ')');
		}
	}

	/** The int that scripts last handed over (IntSlot.executeStackOp); no kept code reads it. */
	static int keyState;

	/** Keeps value, the int that the script op IntSlot.executeStackOp pops, in keyState. */
	static void refreshKeyState(int value, int dummy) {
		keyState = value;
	}
}
