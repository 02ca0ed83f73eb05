/*
 * Produces a stream of pseudo-random 32-bit words from a seed of up to 256 ints, using a 256-word
 * memory table, a 256-word output buffer and three running values: accumulator, counter and state.
 * The constructor copies the seed into results and calls initState, which folds the seed into
 * memory through eight mixed words and then runs generate to fill results. Reads take words from
 * results while the working cursor is non-zero, and refill and reset it when it reaches zero.
 * mixAll and scramble repeat initState's mixing on whatever results holds, advance repeats
 * generate, and the static methods pop script stack values, reset a session and release a slot.
 */
package unnamed;

public final class Listener {

	/**
	 * Internal 256-word table. generate reads and rewrites it in place, and bits of its own words
	 * pick which other entries are read.
	 */
	int[] memory;
	/**
	 * Running value carried between words and between refills; each use multiplies it by
	 * -1304688533, and each store multiplies the new value by 1962959939.
	 */
	int accumulator;
	/**
	 * Equal to the length of memory and results and to the number of words per refill; the code
	 * writes 256 directly rather than reading this field.
	 */
	static final int BUF_SIZE = 256;
	/**
	 * Encoded read position whose working value is cursor * -1798378491; zero means the buffer is
	 * used up, and every refill resets it to the same stored constant.
	 */
	int cursor;
	/**
	 * Holds the seed after construction, then the output buffer, which each refill rewrites in
	 * full.
	 */
	int[] results;
	static final int BLOCK_SHIFT = 8;
	/**
	 * Mixed once per word in generate and carried over from one refill to the next.
	 */
	int state;
	/**
	 * Same value as the 1020 mask generate applies before shifting right by 2 to get an index from
	 * 0 to 255.
	 */
	static final int RESULT_LIMIT = 1020;
	/**
	 * Stepped once per refill, and its decoded value is added into accumulator.
	 */
	int counter;

	/**
	 * Starts eight words at one constant and stirs them four times. It then makes two passes over
	 * memory in blocks of eight: the first adds the seed words from results, the second adds the
	 * memory words just written. Because the carried words run through every block, each memory
	 * entry ends up depending on the whole seed. The argument is ignored.
	 */
	final void initState(int unusedSeed) {
		try {
			int w0 = -1640531527;
			int w1 = -1640531527;
			int w2 = -1640531527;
			int w3 = -1640531527;
			int w4 = -1640531527;
			int w5 = -1640531527;
			int w6 = -1640531527;
			int w7 = -1640531527;
			// Four rounds with no input run before any seed word is added.
			for (int v = 0; v < 4; v++) {
				int t10 = w7 ^ w6 << 11;
				int t11 = w4 + t10;
				int t12 = w6 + w5 ^ w5 >>> 2;
				int t13 = w3 + t12;
				int t14 = w5 + t11 ^ t11 << 8;
				int t15 = w2 + t14;
				w4 = t11 + t13 ^ t13 >>> 16;
				int t16 = w1 + w4;
				w3 = t13 + t15 ^ t15 << 10;
				int t17 = w0 + w3;
				w2 = t15 + t16 ^ t16 >>> 4;
				int t18 = t10 + w2;
				w1 = t16 + t17 ^ t17 << 8;
				w6 = t12 + w1;
				w0 = t17 + t18 ^ t18 >>> 9;
				w5 = t14 + w0;
				w7 = t18 + w6;
			}

			// The block of seed words at results[base] to results[base + 7] is added to the
			// carried words, mixed, and written to the same positions in memory; the mixed words
			// carry into the next block.
			for (int base = 0; base < 256; base += 8) {
				int t10 = w7 + results[base];
				int t11 = w6 + results[1 + base];
				int t12 = w5 + results[base + 2];
				int t13 = w4 + results[base + 3];
				int t14 = w3 + results[base + 4];
				int t15 = w2 + results[5 + base];
				int t16 = w1 + results[6 + base];
				int t17 = w0 + results[7 + base];
				int t18 = t10 ^ t11 << 11;
				int t19 = t13 + t18;
				int t20 = t11 + t12 ^ t12 >>> 2;
				int t21 = t14 + t20;
				int t22 = t12 + t19 ^ t19 << 8;
				int t23 = t15 + t22;
				w4 = t19 + t21 ^ t21 >>> 16;
				int t24 = t16 + w4;
				w3 = t21 + t23 ^ t23 << 10;
				int t25 = t17 + w3;
				w2 = t23 + t24 ^ t24 >>> 4;
				int t26 = t18 + w2;
				w1 = t24 + t25 ^ t25 << 8;
				w6 = t20 + w1;
				w0 = t25 + t26 ^ t26 >>> 9;
				w5 = t22 + w0;
				w7 = t26 + w6;
				memory[base] = w7;
				memory[base + 1] = w6;
				memory[base + 2] = w5;
				memory[base + 3] = w4;
				memory[4 + base] = w3;
				memory[5 + base] = w2;
				memory[6 + base] = w1;
				memory[7 + base] = w0;
			}

			// The second pass adds memory instead of the seed, so later seed words also reach the
			// earlier blocks through the carried words.
			for (int base = 0; base < 256; base += 8) {
				int t10 = w7 + memory[base];
				int t11 = w6 + memory[base + 1];
				int t12 = w5 + memory[base + 2];
				int t13 = w4 + memory[3 + base];
				int t14 = w3 + memory[4 + base];
				int t15 = w2 + memory[base + 5];
				int t16 = w1 + memory[6 + base];
				int t17 = w0 + memory[7 + base];
				int t18 = t10 ^ t11 << 11;
				int t19 = t13 + t18;
				int t20 = t11 + t12 ^ t12 >>> 2;
				int t21 = t14 + t20;
				int t22 = t12 + t19 ^ t19 << 8;
				int t23 = t15 + t22;
				w4 = t19 + t21 ^ t21 >>> 16;
				int t24 = t16 + w4;
				w3 = t21 + t23 ^ t23 << 10;
				int t25 = t17 + w3;
				w2 = t23 + t24 ^ t24 >>> 4;
				int t26 = t18 + w2;
				w1 = t24 + t25 ^ t25 << 8;
				w6 = t20 + w1;
				w0 = t25 + t26 ^ t26 >>> 9;
				w5 = t22 + w0;
				w7 = t26 + w6;
				memory[base] = w7;
				memory[base + 1] = w6;
				memory[2 + base] = w5;
				memory[base + 3] = w4;
				memory[base + 4] = w3;
				memory[base + 5] = w2;
				memory[6 + base] = w1;
				memory[7 + base] = w0;
			}

			// The first refill replaces the seed in results with output, and the cursor reset
			// means the next read starts on a full buffer.
			generate((byte) 16);
			cursor = -1459565312;
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "xe.j(" + ')');
		}
	}

	/**
	 * Consumes one word: refills first if the working cursor is zero, then steps the cursor and
	 * indexes results with the stepped value. nextWord and nextByte do the same; nextByte returns
	 * the full int word.
	 */
	public final int nextInt(byte unused) {
		try {
			if (0 == cursor * -1798378491) {
				generate((byte) 59);
				cursor = -1459565312;
			}

			return results[(cursor -= -1683423027) * -1798378491];
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "xe.m(" + ')');
		}
	}

	public final int nextWord() {
		if (0 == cursor * -1798378491) {
			generate((byte) 30);
			cursor = -1459565312;
		}

		return results[(cursor -= -1683423027) * -1798378491];
	}

	// Refills the result buffer with the next 256 words.
	final void generate(byte salt) {
		try {
			// Steps counter once per refill and adds its decoded value into accumulator before any
			// word of this refill is made.
			accumulator += (counter += 576559343) * 680337901;

			for (int i = 0; i < 256; i++) {
				int old = memory[i];

				// The low two bits of i pick the shift: 0 shifts left 13, 1 right 6, 2 left 2 and
				// 3 right 16, so each run of four words uses all four shifts.
				if ((i & 2) == 0) {
					if (0 == (i & 1)) {
						state = -1581437547 * (state * 686798269 ^ 686798269 * state << 13);
					}
					else {
						state = (state * 686798269 ^ 686798269 * state >>> 6) * -1581437547;
					}
				}
				else if ((i & 1) == 0) {
					state = -1581437547 * (686798269 * state ^ state * 686798269 << 2);
				}
				else {
					state = (state * 686798269 ^ state * 686798269 >>> 16) * -1581437547;
				}

				// The + binds before the &, so the index is (128 + i) & 255, the entry half the
				// table away; i = 200 reads memory[72].
				state += memory[128 + i & 255] * -1581437547;
				int mixed;
				// Bits 2 to 9 of the old word select a memory entry: old = 2748 gives 2748 & 1020
				// = 700, and 700 >> 2 = 175.
				memory[i] = mixed = memory[(old & 1020) >> 2] + 686798269 * state + accumulator * -1304688533;
				// Bits 10 to 17 of the new word pick another entry the same way. That entry plus
				// the old word is both this output word and the next accumulator.
				results[i] = (accumulator = (memory[(mixed >> 8 & 1020) >> 2] + old) * 1962959939) * -1304688533;
			}
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "xe.k(" + ')');
		}
	}

	/**
	 * Re-seeds memory from the words currently in results using initState's steps, then refills
	 * and resets the cursor. accumulator, counter and state are not reset first, so they carry on
	 * from their current values.
	 */
	final void mixAll() {
		int w0 = -1640531527;
		int w1 = -1640531527;
		int w2 = -1640531527;
		int w3 = -1640531527;
		int w4 = -1640531527;
		int w5 = -1640531527;
		int w6 = -1640531527;
		int w7 = -1640531527;
		for (int v = 0; v < 4; v++) {
			int t9 = w7 ^ w6 << 11;
			int t10 = w4 + t9;
			int t11 = w6 + w5 ^ w5 >>> 2;
			int t12 = w3 + t11;
			int t13 = w5 + t10 ^ t10 << 8;
			int t14 = w2 + t13;
			w4 = t10 + t12 ^ t12 >>> 16;
			int t15 = w1 + w4;
			w3 = t12 + t14 ^ t14 << 10;
			int t16 = w0 + w3;
			w2 = t14 + t15 ^ t15 >>> 4;
			int t17 = t9 + w2;
			w1 = t15 + t16 ^ t16 << 8;
			w6 = t11 + w1;
			w0 = t16 + t17 ^ t17 >>> 9;
			w5 = t13 + w0;
			w7 = t17 + w6;
		}

		for (int base = 0; base < 256; base += 8) {
			int t9 = w7 + results[base];
			int t10 = w6 + results[1 + base];
			int t11 = w5 + results[base + 2];
			int t12 = w4 + results[base + 3];
			int t13 = w3 + results[base + 4];
			int t14 = w2 + results[5 + base];
			int t15 = w1 + results[6 + base];
			int t16 = w0 + results[7 + base];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			w4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + w4;
			w3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + w3;
			w2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + w2;
			w1 = t23 + t24 ^ t24 << 8;
			w6 = t19 + w1;
			w0 = t24 + t25 ^ t25 >>> 9;
			w5 = t21 + w0;
			w7 = t25 + w6;
			memory[base] = w7;
			memory[base + 1] = w6;
			memory[base + 2] = w5;
			memory[base + 3] = w4;
			memory[4 + base] = w3;
			memory[5 + base] = w2;
			memory[6 + base] = w1;
			memory[7 + base] = w0;
		}

		for (int base = 0; base < 256; base += 8) {
			int t9 = w7 + memory[base];
			int t10 = w6 + memory[base + 1];
			int t11 = w5 + memory[base + 2];
			int t12 = w4 + memory[3 + base];
			int t13 = w3 + memory[4 + base];
			int t14 = w2 + memory[base + 5];
			int t15 = w1 + memory[6 + base];
			int t16 = w0 + memory[7 + base];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			w4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + w4;
			w3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + w3;
			w2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + w2;
			w1 = t23 + t24 ^ t24 << 8;
			w6 = t19 + w1;
			w0 = t24 + t25 ^ t25 >>> 9;
			w5 = t21 + w0;
			w7 = t25 + w6;
			memory[base] = w7;
			memory[base + 1] = w6;
			memory[2 + base] = w5;
			memory[base + 3] = w4;
			memory[base + 4] = w3;
			memory[base + 5] = w2;
			memory[6 + base] = w1;
			memory[7 + base] = w0;
		}

		generate((byte) 5);
		cursor = -1459565312;
	}

	/**
	 * Reads results at the working cursor minus one without moving the cursor, so calls return the
	 * same word until a consuming read. It still refills and resets when the cursor is zero.
	 * previousWord and peekWord behave the same.
	 */
	public final int currentWord() {
		if (-1798378491 * cursor == 0) {
			generate((byte) 47);
			cursor = -1459565312;
		}

		return results[cursor * -1798378491 - 1];
	}

	public final int nextByte() {
		if (0 == cursor * -1798378491) {
			generate((byte) 114);
			cursor = -1459565312;
		}

		return results[(cursor -= -1683423027) * -1798378491];
	}

	public final int previousWord() {
		if (-1798378491 * cursor == 0) {
			generate((byte) 57);
			cursor = -1459565312;
		}

		return results[cursor * -1798378491 - 1];
	}

	/**
	 * Copies the seed into a zeroed 256-word results array. A shorter seed leaves the rest zero, a
	 * longer one fails at index 256, and a null seed fails on its length; both failures are
	 * rethrown through ColourTables.wrapException.
	 */
	public Listener(int[] seedArray) {
		try {
			memory = new int[256];
			results = new int[256];
			for (int i = 0; i < seedArray.length; i++) {
				results[i] = seedArray[i];
			}

			initState(2049496869);
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "xe.<init>(" + ')');
		}
	}

	/**
	 * Makes the same refill as generate without the rethrowing try. It does not reset cursor, so
	 * reads continue from the current position over the new words.
	 */
	final void advance() {
		accumulator += (counter += 576559343) * 680337901;

		for (int i = 0; i < 256; i++) {
			int old = memory[i];

			if ((i & 2) == 0) {
				if (0 == (i & 1)) {
					state = -1581437547 * (state * 686798269 ^ 686798269 * state << 13);
				}
				else {
					state = (state * 686798269 ^ 686798269 * state >>> 6) * -1581437547;
				}
			}
			else if ((i & 1) == 0) {
				state = -1581437547 * (686798269 * state ^ state * 686798269 << 2);
			}
			else {
				state = (state * 686798269 ^ state * 686798269 >>> 16) * -1581437547;
			}

			state += memory[128 + i & 255] * -1581437547;
			int mixed;
			memory[i] = mixed = memory[(old & 1020) >> 2] + 686798269 * state + accumulator * -1304688533;
			results[i] = (accumulator = (memory[(mixed >> 8 & 1020) >> 2] + old) * 1962959939) * -1304688533;
		}
	}

	/**
	 * Performs the same steps as mixAll.
	 */
	final void scramble() {
		int w0 = -1640531527;
		int w1 = -1640531527;
		int w2 = -1640531527;
		int w3 = -1640531527;
		int w4 = -1640531527;
		int w5 = -1640531527;
		int w6 = -1640531527;
		int w7 = -1640531527;
		for (int v = 0; v < 4; v++) {
			int t9 = w7 ^ w6 << 11;
			int t10 = w4 + t9;
			int t11 = w6 + w5 ^ w5 >>> 2;
			int t12 = w3 + t11;
			int t13 = w5 + t10 ^ t10 << 8;
			int t14 = w2 + t13;
			w4 = t10 + t12 ^ t12 >>> 16;
			int t15 = w1 + w4;
			w3 = t12 + t14 ^ t14 << 10;
			int t16 = w0 + w3;
			w2 = t14 + t15 ^ t15 >>> 4;
			int t17 = t9 + w2;
			w1 = t15 + t16 ^ t16 << 8;
			w6 = t11 + w1;
			w0 = t16 + t17 ^ t17 >>> 9;
			w5 = t13 + w0;
			w7 = t17 + w6;
		}

		for (int base = 0; base < 256; base += 8) {
			int t9 = w7 + results[base];
			int t10 = w6 + results[1 + base];
			int t11 = w5 + results[base + 2];
			int t12 = w4 + results[base + 3];
			int t13 = w3 + results[base + 4];
			int t14 = w2 + results[5 + base];
			int t15 = w1 + results[6 + base];
			int t16 = w0 + results[7 + base];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			w4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + w4;
			w3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + w3;
			w2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + w2;
			w1 = t23 + t24 ^ t24 << 8;
			w6 = t19 + w1;
			w0 = t24 + t25 ^ t25 >>> 9;
			w5 = t21 + w0;
			w7 = t25 + w6;
			memory[base] = w7;
			memory[base + 1] = w6;
			memory[base + 2] = w5;
			memory[base + 3] = w4;
			memory[4 + base] = w3;
			memory[5 + base] = w2;
			memory[6 + base] = w1;
			memory[7 + base] = w0;
		}

		for (int base = 0; base < 256; base += 8) {
			int t9 = w7 + memory[base];
			int t10 = w6 + memory[base + 1];
			int t11 = w5 + memory[base + 2];
			int t12 = w4 + memory[3 + base];
			int t13 = w3 + memory[4 + base];
			int t14 = w2 + memory[base + 5];
			int t15 = w1 + memory[6 + base];
			int t16 = w0 + memory[7 + base];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			w4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + w4;
			w3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + w3;
			w2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + w2;
			w1 = t23 + t24 ^ t24 << 8;
			w6 = t19 + w1;
			w0 = t24 + t25 ^ t25 >>> 9;
			w5 = t21 + w0;
			w7 = t25 + w6;
			memory[base] = w7;
			memory[base + 1] = w6;
			memory[2 + base] = w5;
			memory[base + 3] = w4;
			memory[base + 4] = w3;
			memory[base + 5] = w2;
			memory[6 + base] = w1;
			memory[7 + base] = w0;
		}

		generate((byte) 67);
		cursor = -1459565312;
	}

	public final int peekWord(int unused) {
		try {
			if (-1798378491 * cursor == 0) {
				generate((byte) 12);
				cursor = -1459565312;
			}

			return results[cursor * -1798378491 - 1];
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "xe.c(" + ')');
		}
	}

	/**
	 * Pops an id and a value off the script's int stack and applies them to the actor; flags and
	 * the last argument are not read.
	 */
	static final void dispatchFrame(Actor actor, ActorFlags flags, ScriptState state, int unused) {
		try {
			// Moves the stack pointer down; the id is then read at the slot it points to and the
			// value at the slot after it.
			state.intSpCounter -= -821458770;
			int id = state.intValues[state.intSpCounter * 1482319719];
			int value = state.intValues[state.intSpCounter * 1482319719 + 1];
			// A value equal to the default clears the entry instead of storing it.
			if (value != GroupType.activeState.lookup(id, 786763093).value * 2015998927) {
				actor.setValue(id, value, -448547120);
			}
			else {
				actor.resetValue(id, -672686419);
			}
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "xe.fr(" + ')');
		}
	}

	/**
	 * Ignores both arguments and resets the menu.
	 */
	static final void resetSession(ScriptState state, byte unused) {
		try {
			Menu.reset(943748630);
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "xe.yv(" + ')');
		}
	}

	/**
	 * -1 means no slot, and pinned slots stay loaded. Any other slot is unloaded from the widget
	 * archive first, then its script table entry is set to null.
	 */
	public static void releaseSlot(int slot, int unused) {
		try {
			if (-1 == slot) {
				return;
			}

			if (Constants2.pinned[slot]) {
				return;
			}

			WidgetArchives.widgetArchive.unload(slot, (byte) -83);
			ScriptOps2.scriptTable[slot] = null;
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "xe.q(" + ')');
		}
	}

	/** The name the wrappers call {@link #dispatchFrame} by. */
	static final void handle(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// Zero fills the unused trailing argument; the other three pass through unchanged.
		dispatchFrame(actor, flags, state, 0);
	}
}
