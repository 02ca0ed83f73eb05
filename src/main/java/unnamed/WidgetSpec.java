package unnamed;

/**
 * An int list type of the config archive (FrameSource): the ints that scripts read by index.
 * Also holds the tag that ends a colour tag's run (see TextColours): text after it is drawn in
 * the colour it had before.
 */
public class WidgetSpec {

	static final String endTag = "</col>";

	/** The ints of the list; empty for a type without them. */
	int[] values = new int[0];

	/** How many ints the list has; read as size * 33836131, written as count * -182938293. */
	int size;

	/** Reads opcodes until 0: opcode 1 is the count (unsigned short) followed by that many ints. */
	void decode(ByteBuffer2 buffer) {
		// Opcodes other than 0 and 1 carry no payload here and are passed over; only opcode 0 ends
		// the loop.
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				int count = buffer.readUnsignedShort(0);
				// A second opcode 1 replaces the list; it does not append to it.
				values = new int[count];
				for (int i = 0; i < count; i++) {
					values[i] = buffer.readInt(0);
				}
				// size then always equals values.length after a decode.
				size = count * -182938293;
			}
		}
	}

	/** The int at index; an index outside the list throws. */
	int valueAt(int index, int dummy) {
		return values[index];
	}

	/** Where the character c stands in the list (a list of character codes), -1 when it is absent. */
	int lookup(char c, int dummy) {
		// When a character appears twice, the first index wins.
		for (int i = 0; i < values.length; i++) {
			if (values[i] == c) {
				return i;
			}
		}
		return -1;
	}
}
