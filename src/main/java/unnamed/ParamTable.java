package unnamed;

/**
 * Decodes the param block (opcode 249) that item, NPC and loc types share: a count byte, then
 * per entry a string flag byte (1 = string), a medium key and a string or int value.
 */
public class ParamTable {

	/**
	 * Adds one block to table, creating it sized for the block when it is null, and returns it.
	 */
	static NodeHashTable2 decode(ByteBuffer2 buffer, NodeHashTable2 table) {
		int count = buffer.readUnsignedByte(0);
		if (table == null) {
			// Sized only from the first block; when a table is passed in, later blocks are added
			// to it without resizing.
			table = new NodeHashTable2(ArrayUtil2.nextPowerOfTwo(count, 0));
		}
		for (int i = 0; i < count; i++) {
			boolean isString = buffer.readUnsignedByte(0) == 1;
			int key = buffer.readMedium(0);
			Node value;
			if (isString) {
				value = new ObjectWrapper(buffer.readString(0));
			} else {
				value = new IntWrapper(buffer.readInt(0));
			}
			table.putNode(value, (long) key);
		}
		return table;
	}

	/**
	 * Returns the int stored under key, or fallback when the table or the key is missing.
	 */
	static int getInt(NodeHashTable2 table, int key, int fallback) {
		if (table == null) {
			return fallback;
		}
		// An entry stored as a string under this key makes the cast throw ClassCastException.
		IntWrapper value = (IntWrapper) table.takeNode((long) key);
		return value == null ? fallback : value.value * -1859754807;
	}

	/**
	 * Returns the string stored under key, or fallback when the table or the key is missing.
	 */
	static String getString(NodeHashTable2 table, int key, String fallback) {
		if (table == null) {
			return fallback;
		}
		// An entry stored as an int under this key makes the cast throw ClassCastException.
		ObjectWrapper value = (ObjectWrapper) table.takeNode((long) key);
		return value == null ? fallback : (String) value.value;
	}
}
