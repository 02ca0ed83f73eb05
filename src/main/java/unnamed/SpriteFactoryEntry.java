package unnamed;

/**
 * One type of the config group that SpriteFactory loads (Config2.SPRITE_CONFIG): a size that
 * SpriteFactory adds to its totals while the type's var condition holds.
 * <p>
 * Opcodes: 1 the size (unsigned short); 2 a varbit condition (unsigned short id, then int
 * minimum and int maximum value); 3 a varp condition (the same layout); 0 ends the type.
 */
public class SpriteFactoryEntry {

	SpriteFactory owner;
	/** Read with 1271292021. */
	int size;
	/** The var that decides whether the type counts: a varbit id, else a varp id, -1 for none. */
	int varbitId = -1;
	int varpId = -1;
	/** The range the var's value must lie in for the type to count. */
	int minValue;
	int maxValue;
	/** The var type of the condition, looked up by finish; null when the type has none. */
	ValueHolder2 varbit;
	Context varp;

	/**
	 * Reads opcodes until 0.
	 */
	void decode(ByteBuffer2 buffer, int unused) {
		// Opcodes other than 1, 2 and 3 read no data of their own.
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				size = buffer.readUnsignedShort(0) * 1287417821;
			} else if (opcode == 2 || opcode == 3) {
				// Opcodes 2 and 3 share one range, so a later one overwrites minValue and
				// maxValue.
				int id = buffer.readUnsignedShort(0);
				if (opcode == 2) {
					varbitId = id;
				} else {
					varpId = id;
				}
				minValue = buffer.readInt(0);
				maxValue = buffer.readInt(0);
			}
		}
	}

	/**
	 * Looks up the var type of the condition through the client's var-type context
	 * (Node.configLoader).
	 */
	void finish(int unused) {
		// Must run after decode. Until it does, varbit and varp stay null and matches returns
		// true.
		SceneContext context = (SceneContext) Node.configLoader;
		// A varbit id wins over a varp id when both are set.
		if (varbitId != -1) {
			varbit = context.resolveNode(varbitId, 0);
		} else if (varpId != -1) {
			varp = context.loadComponent(ValueReader.TYPE_M, varpId, (byte) 0);
		}
	}

	/**
	 * Whether the type counts: true when it has no condition, else whether the var's value, read
	 * from vars, lies in minValue..maxValue.
	 */
	boolean matches(ValueQuery vars, int unused) {
		int value;
		// Same order as finish: the varbit is checked before the varp.
		if (varbit != null) {
			value = vars.queryShort(varbit, (short) 0);
		} else if (varp != null) {
			value = vars.queryIndexed(varp, 0);
		} else {
			return true;
		}
		// Both ends of the range are inclusive.
		return value >= minValue && value <= maxValue;
	}
}
