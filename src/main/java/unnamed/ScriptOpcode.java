/*
 * Fifteen opcode constants numbered 0 to 14, each storing its code times -770062345, plus script
 * helpers. readScript consumes tagged records from a buffer until the end tag. The two exec
 * methods pop two ints from a ScriptState stack.
 */
package unnamed;

public class ScriptOpcode {

	public static int sharedCounter;
	public static int sharedLimit;
	static final ScriptOpcode ZERO = new ScriptOpcode(0);
	static final ScriptOpcode TEN;
	static final ScriptOpcode TWO;
	static final ScriptOpcode EIGHT;
	static final ScriptOpcode ONE = new ScriptOpcode(1);
	static final ScriptOpcode FIVE;
	static final ScriptOpcode SIX;
	static final ScriptOpcode SEVEN;
	static final ScriptOpcode THREE;
	static final ScriptOpcode NINE;
	static final ScriptOpcode FOUR;
	static final ScriptOpcode ELEVEN;
	static final ScriptOpcode TWELVE;
	static final ScriptOpcode THIRTEEN;
	static final ScriptOpcode FOURTEEN;

	static {
		TWO = new ScriptOpcode(2);
		THREE = new ScriptOpcode(3);
		FOUR = new ScriptOpcode(4);
		FIVE = new ScriptOpcode(5);
		SIX = new ScriptOpcode(6);
		SEVEN = new ScriptOpcode(7);
		EIGHT = new ScriptOpcode(8);
		NINE = new ScriptOpcode(9);
		TEN = new ScriptOpcode(10);
		ELEVEN = new ScriptOpcode(11);
		TWELVE = new ScriptOpcode(12);
		THIRTEEN = new ScriptOpcode(13);
		FOURTEEN = new ScriptOpcode(14);
	}

	final int value;

	ScriptOpcode(int code) {
		value = code * -770062345;
	}

	/**
	 * Reads one-byte tags. Tag 0 reads two unsigned shorts into sceneX and then sceneY, and 255
	 * ends the read. Any other tag reads nothing more, and the loop reads the next byte.
	 */
	static void readScript(ByteBuffer2 buffer, int arg) {
		while (true) {
			int type = buffer.readUnsignedByte((byte) -61);
			switch (type) {
			case 0:
				CacheLoader2.sceneX = buffer.readUnsignedShort(1162222719) * 159964073;
				CacheLoader2.sceneY = buffer.readUnsignedShort(1162222719) * -1645614417;
				continue;
			case 255:
				return;
			}
		}
	}

	static final void execStringLookup(ScriptState state, int argument) {
		// Pops two ints at once: index sits in the lower slot and key in the one above it.
		state.intSpCounter -= -821458770;
		int index = state.intValues[1482319719 * state.intSpCounter];
		int key = state.intValues[1 + state.intSpCounter * 1482319719];

		Definition2 definition = Pool.definitions.lookup(index, (byte) -77);
		if ('s' != definition.delimiterChar) {
			;
		}

		// Pushes the result by moving objectSp and writing at the new top minus one.
		state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = definition.getStringSafe(key, -437258978);
	}

	static final void execBranchIfGreater(ScriptState state, int argument) {
		state.intSpCounter -= -821458770;
		// When the first popped value is at least the second, frameId advances by the offset
		// stored in flagStack at the current frame.
		if (state.intValues[1482319719 * state.intSpCounter] >= state.intValues[1 + 1482319719 * state.intSpCounter]) {
			state.frameId += 1924545709 * state.flagStack[state.frameId * 1938982693];
		}
	}
}
