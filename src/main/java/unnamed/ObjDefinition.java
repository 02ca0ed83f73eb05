package unnamed;

/**
 * A particle effector type, decoded from group 1 of the particle archive (MapLocEntity.loadDefinition).
 * Type 1 effectors act on the particles of the model they sit on (TileGroup keeps them in
 * TileManager.cache); type 2 effectors act everywhere and are also listed in registered.
 * <p>
 * Opcodes: 1 type (unsigned byte); 2 direction (three signed shorts); 3 strength (unsigned short,
 * 65536 = 1.0).
 */
public class ObjDefinition {

	/** Decoded types by id. */
	static HashCache cache = new HashCache(64);
	/** Slot in registered of each type 2 effector, by id. */
	static NodeHashTable2 index = new NodeHashTable2(16);
	/** The type 2 effectors in the order they were first loaded. */
	static ObjDefinition[] registered = new ObjDefinition[1024];
	/** Number of entries in registered, read with -237558989. */
	static int count;

	/** Read with -1512815471. */
	int id;
	/** Read with 2676085. */
	int type;
	int directionX;
	int directionY;
	int directionZ;
	/**
	 * Stays 1.0 when opcode 3 is absent. Opcode 3 reads an unsigned short, so it can give at most
	 * 65535.
	 */
	int strength = 65536;
	/** The force on a particle, direction scaled to strength; set by postDecode. */
	int forceX;
	int forceY;
	int forceZ;

	/** Reads opcodes until 0. */
	void decode(ByteBuffer2 buffer, int unused) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				type = buffer.readUnsignedByte(0) * -1617456419;
			} else if (opcode == 2) {
				// The cast to short restores the sign, so 65535 becomes -1.
				directionX = (short) buffer.readUnsignedShort(0);
				directionY = (short) buffer.readUnsignedShort(0);
				directionZ = (short) buffer.readUnsignedShort(0);
			} else if (opcode == 3) {
				strength = buffer.readUnsignedShort(0);
			}
		}
	}

	/** Works out the force: the direction made unit length and scaled by strength (65536 = 1.0). */
	void postDecode(int unused) {
		// The squares are summed in double: three shorts squared can exceed the int range.
		double length = Math.sqrt((double) directionX * directionX + (double) directionY * directionY
				+ (double) directionZ * directionZ);
		// A zero direction gives zero force instead of dividing by zero.
		if (length == 0.0) {
			forceX = forceY = forceZ = 0;
			return;
		}
		// Example: direction (3, 0, 4) with strength 65536 has length 5 and gives a force of
		// (39321, 0, 52428).
		double scale = strength / length;
		forceX = (int) (directionX * scale);
		forceY = (int) (directionY * scale);
		forceZ = (int) (directionZ * scale);
	}
}
