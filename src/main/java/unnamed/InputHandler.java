/*
 * Decodes an opcode stream from one config file into seven scalar fields and a small int table,
 * and also holds a few script and fade helpers that work on shared client state. The constructor
 * sizes the table, reads the file and runs decodeFields; readFields runs the same loop without
 * wrapping exceptions, for a caller that already holds a buffer. Each scalar is stored as its read
 * value times a fixed constant, so it has to be read back through that same factor.
 */
package unnamed;

/**
 * Defaults read from file 10 of the config store: seven values and a table of ints set by
 * opcodes of 100 and above.
 */
public class InputHandler {
	public int fifthValue;
	public int sixthValue;
	public static final int OP_2 = 2;
	public static final int OP_3 = 3;
	public static final int OP_END = 0;
	public int firstValue;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int OP_1 = 1;
	public static final int OP_5 = 5;
	static final int OP_BASE = 100;
	public static final int STATE_ONE = 1;
	static final int ROWS = 3;
	public int secondValue;
	public static final int OP_4 = 4;
	public int fourthValue;
	public static final int STATE_ZERO = 0;
	public int seventhValue;
	public int thirdValue;
	/**
	 * Three rows of five cells. An opcode of 100 or more picks its cell from opcode minus 100: the
	 * low three bits give the row and the remaining bits give the column.
	 */
	public int[][] valueTable;

	void decodeFields(ByteBuffer2 buffer, int unused) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) -48);
				if (opcode == 0) {
					return;
				}
				if (OP_1 == opcode) {
					// Opcodes 1 to 3, 6 and 7 read an unsigned short, and 4 and 5 read an unsigned
					// byte; any other opcode below 100 reads nothing.
					firstValue = buffer.readUnsignedShort((byte) 106) * 1089590331;
				} else if (opcode == OP_2) {
					secondValue = buffer.readUnsignedShort((byte) 107) * 529154033;
				} else if (opcode == OP_3) {
					thirdValue = buffer.readUnsignedShort((byte) 31) * -761564689;
				} else if (opcode == OP_4) {
					fourthValue = buffer.readUnsignedByte((byte) -43) * -316232767;
				} else if (opcode == OP_5) {
					fifthValue = buffer.readUnsignedByte((byte) 55) * 522665829;
				} else if (opcode == 6) {
					sixthValue = buffer.readUnsignedShort((byte) 43) * -2056827283;
				} else if (7 == opcode) {
					seventhValue = buffer.readUnsignedShort((byte) 43) * -57338141;
				} else if (opcode >= OP_BASE) {
					opcode -= OP_BASE;
					// Opcode 109 gives 9: row 9 & 7 = 1 and column 9 >> 3 = 1, so the int goes to
					// valueTable[1][1]. Opcode 100 fills [0][0].
					valueTable[opcode & (int) (Math.pow(2.0, 3.0) - 1.0)][opcode >> 3] = buffer.readInt(1162222719);
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "to.m(" + ')');
		}
	}

	public InputHandler(Archive2 archive) {
		try {
			// The table is allocated before decoding because table opcodes write straight into it.
			valueTable = new int[ROWS][5];
			byte[] bs = archive.readFile(692631693 * Mode4.MODE_10.value, -1571812223);
			decodeFields(new ByteBuffer2(bs), 1584398182);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "to.<init>(" + ')');
		}
	}

	void readFields(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -94);
			if (opcode == OP_END) {
				return;
			}
			if (OP_1 == opcode) {
				firstValue = buffer.readUnsignedShort((byte) 49) * 1089590331;
			} else if (opcode == OP_2) {
				secondValue = buffer.readUnsignedShort((byte) 41) * 529154033;
			} else if (opcode == OP_3) {
				thirdValue = buffer.readUnsignedShort((byte) 27) * -761564689;
			} else if (opcode == OP_4) {
				fourthValue = buffer.readUnsignedByte((byte) -69) * -316232767;
			} else if (opcode == OP_5) {
				fifthValue = buffer.readUnsignedByte((byte) -31) * 522665829;
			} else if (opcode == 6) {
				sixthValue = buffer.readUnsignedShort((byte) 65) * -2056827283;
			} else if (7 == opcode) {
				seventhValue = buffer.readUnsignedShort((byte) 30) * -57338141;
			} else if (opcode >= OP_BASE) {
				opcode -= OP_BASE;
				valueTable[opcode & (int) (Math.pow(2.0, 3.0) - 1.0)][opcode >> 3] = buffer.readInt(1162222719);
			}
		}
	}

	static final void executeFormatCall(ScriptState frame, byte unused) {
		try {
			// Moves the int stack counter down, takes the int at the new position, resolves it
			// through Config2.getActor and runs the widget op on that actor with the same frame.
			ScriptDispatcher2.dispatchWidgetOp(Config2.getActor(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (byte) -109), frame, 1736754263);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "to.ko(" + ')');
		}
	}

	public static final void startFadeIn(short delay) {
		try {
			// Runs once: after fadeStarted is set, later calls return at once until something
			// clears the flag.
			if (client.fadeStarted) {
				return;
			}
			// Moves the level halfway toward 12: from 0 it becomes 6, and from 8 it becomes 10.
			client.fadeLevel += (12.0F - client.fadeLevel) / 2.0F;
			client.fadeDirty = true;
			client.fadeStarted = true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "to.gu(" + ')');
		}
	}

	static final void popStack(ScriptState frame, int unused) {
		try {
			// Only moves the frame's int stack counter; no value is read.
			frame.intSpCounter -= -821458770;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "to.afl(" + ')');
		}
	}
}
