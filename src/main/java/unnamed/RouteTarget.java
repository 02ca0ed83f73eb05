package unnamed;

/**
 * The skill table: one XpTable per skill, read from group 6 of the defaults archive. Opcode 1 holds
 * the skill count (u8) and for each skill its level count (u8), flags (u8: 1 enabled, 2 the
 * XpTable flag) and start level (u8); opcode 0 ends the group.
 */
public class RouteTarget {

	XpTable[] skills = new XpTable[0];

	RouteTarget(Archive2 archive) {
		ByteBuffer2 buffer = new ByteBuffer2(archive.getFile(692631693 * Mode4.MODE_6.value, 0));
		// Only opcodes 0 and 1 are known, and any other is passed over without reading a payload.
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				// A second opcode 1 replaces the table read before it.
				skills = new XpTable[buffer.readUnsignedByte(0)];
				for (int i = 0; i < skills.length; i++) {
					int levelCount = buffer.readUnsignedByte(0);
					int flags = buffer.readUnsignedByte(0);
					int start = buffer.readUnsignedByte(0);
					skills[i] = new XpTable(i, levelCount, (flags & 1) != 0, (flags & 2) != 0, start);
				}
			}
		}
	}

	/** The number of skills. */
	int getDefault(int dummy) {
		return skills.length;
	}

	XpTable forIndex(int index, int dummy) {
		// index must be below the skill count, or the array access throws.
		return skills[index];
	}
}
