/*
 * Unrelated helpers: a RasterFactory that forwards pixel arrays to its Camera, a bit-length
 * routine, script operations on a ScriptState int stack, launch-argument handling, a
 * day-to-milliseconds conversion and an inventory slot lookup.
 */
package unnamed;

public class MathUtil implements RasterFactory {
	Camera   source;

	/**
	 * Both factory methods ignore flag and extra and always pass false to createSprite, so they
	 * behave alike.
	 */
	@Override
	public Object createBuffered(int[] values, int x, int y, int width, int height, boolean flag, int extra) {
		try {
			return source.createSprite(values, x, y, width, height, false);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vw.m(" + ')');
		}
	}

	@Override
	public Object createSimple(int[] values, int x, int y, int width, int height, boolean flag) {
		return source.createSprite(values, x, y, width, height, false);
	}

	MathUtil() {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vw.<init>(" + ')');
		}
	}

	/**
	 * Returns the number of bits needed to hold value, narrowing by 16, 8, 4, 2 and 1 and adding
	 * what remains: 0 gives 0, 1 gives 1, 8 gives 4, 255 gives 8, and any negative value, shifted
	 * as unsigned by >>>, gives 32.
	 */
	public static int log2(int value, byte b) {
		try {
			int result = 0;
			if (value < 0 || value >= 65536) {
				value >>>= 16;
				result += 16;
			}

			if (value >= 256) {
				value >>>= 8;
				result += 8;
			}

			if (value >= 16) {
				value >>>= 4;
				result += 4;
			}

			if (value >= 4) {
				value >>>= 2;
				result += 2;
			}

			if (value >= 1) {
				value >>>= 1;
				result++;
			}

			return result + value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vw.l(" + ')');
		}
	}

	static final void readClipBounds(ScriptState state, int i) {
		try {
			// Reads four consecutive ints as min x, max x, min y, max y, each cast to short; a min
			// of zero or less becomes 1, a max of zero or less becomes 32767, and a max below its
			// min is raised to it, so 0, -5, 10, 3 give x 1 to 32767 and y 10 to 10.
			state.intSpCounter -= -1642917540;
			client.clipMinX = (short) state.intValues[state.intSpCounter * 1482319719];
			if (client.clipMinX <= 0)
				client.clipMinX = 1;

			client.clipMaxX = (short) state.intValues[1482319719 * state.intSpCounter + 1];
			if (client.clipMaxX <= 0)
				client.clipMaxX = 32767;
			else if (client.clipMaxX < client.clipMinX)
				client.clipMaxX = client.clipMinX;

			client.clipMinY = (short) state.intValues[2 + state.intSpCounter * 1482319719];
			if (client.clipMinY <= 0)
				client.clipMinY = 1;

			client.clipMaxY = (short) state.intValues[3 + 1482319719 * state.intSpCounter];
			if (client.clipMaxY <= 0)
				client.clipMaxY = 32767;
			else if (client.clipMaxY < client.clipMinY)
				client.clipMaxY = client.clipMinY;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vw.apg(" + ')');
		}
	}

	static void applyArguments(String[] args, short mode) {
		try {
			// With several arguments each goes through Launcher.inputLine and
			// SoundPlayer.flushText until one starts with pause; a single argument is appended to
			// inputLine and the cursor moves by its length.
			if (args.length > 1) {
				for (int index = 0; index < args.length; index++) {
					if (args[index].startsWith("pause")) {
						int pauseSeconds = 5;

						try {
							// The number starts at character 6, one past the word; a missing or
							// non-numeric number keeps 5 seconds, since every exception is
							// swallowed.
							pauseSeconds = Integer.parseInt(args[index].substring(6));
						} catch (Exception ex) {
						}

						ConsoleLog.printLine("Pausing for " + pauseSeconds + " seconds...", (byte) 85);
						// Remember where to continue once the pause has elapsed
						AwtRasterBase.labels = args;
						// Stores the following argument's index and a deadline pauseSeconds * 1000
						// ms past the monotonic clock, then returns with later arguments
						// unprocessed.
						Launcher.scriptLine = 288805643 * (1 + index);
						OpcodeFlagDecoder.timestamp = (MonotonicClock.monotonicMillisChecked((byte) 1) + pauseSeconds * 1000) * -8901969350305866015L;
						return;
					}

					Launcher.inputLine = args[index];
					SoundPlayer.flushText(false, (byte) 85);
				}
			} else {
				Launcher.inputLine = Launcher.inputLine + args[0];
				Launcher.cursor += args[0].length() * 527811085;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vw.q(" + ')');
		}
	}

	static final void resolveSlot(ScriptState state, byte b) {
		try {
			int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Archive2.definitions.lookup(value, (short) 4448).slotIndex * 483161521;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vw.ach(" + ')');
		}
	}

	public static long dayToMillis(int day, byte b) {
		try {
			// The long literal makes the product 64-bit, so day 0 gives 1014768000000 without int
			// overflow.
			return (day + 11745) * 86400000L;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vw.x(" + ')');
		}
	}

	/**
	 * The item id in a slot of an inventory (flag picks the other set of inventories, as in
	 * ScriptOps10.lookupByFlags), or -1 for an unknown inventory or a slot outside it.
	 */
	static int combine(int id, int slot, boolean flag, int dummy) {
		IntTable table = ScriptOps10.lookupByFlags(id, flag, 0);
		if (table == null || slot < 0 || slot >= table.keys.length) {
			return -1;
		}
		return table.keys[slot];
	}
}
