package unnamed;

/**
 * A movement animation set: the animations an actor plays to stand, turn, walk and run in each
 * direction, decoded by ResourceStore.
 * <p>
 * Opcodes: 1 stand animation; 2-21 the directional animations in field order (run forward, left,
 * right, back; walk forward, left, right, back; idle left, right, back, forward; turn left,
 * right; step left, right; strafe left, right; back left, right), each an unsigned short with
 * 65535 for none; 26 and 27 the two per-slot offset tables (count byte, then per slot a
 * presence byte, 1 followed by x, y, z shorts).
 */
public class AppearanceData {

	/**
	 * decode never sets owner.
	 */
	ResourceStore owner;
	/**
	 * The stand slot is stored plain, unlike the others, so its reads and writes take no
	 * multiplier.
	 */
	int standAnim = -1;
	/** Read with -1503148783. */
	int runForward = -1 * -497300495;
	/** Read with -1591850491. */
	int runLeft = -1 * 1116664525;
	/** Read with -526852481. */
	int runRight = -1 * 828694911;
	/** Read with 1122571643. */
	int walkRight = -1 * 799637939;
	/** Read with -504629317. */
	int walkForward = -1 * 2009216371;
	/** Read with 2130754419. */
	int walkLeft = -1 * 867033531;
	/** Read with -216997439. */
	int walkBackward = -1 * 497430081;
	/** Read with 62833745. */
	int walkBackLeft = -1 * 943260849;
	/** Read with 1498943393. */
	int idleAnim = -1 * 1777964129;
	/** Read with -1870316067. */
	int idleTurn = -1 * -1901395339;
	/** Read with -203277519. */
	int idleTurnAlt = -1 * 212024785;
	/** Read with -1617403095. */
	int idleBase = -1 * 45017369;
	/** Read with 625021175. */
	int turnLeft = -1 * -1731284793;
	/** Read with -1067363865. */
	int turnRight = -1 * -1865338409;
	/** Read with -1478993197. */
	int stepLeft = -1 * 230231387;
	/** Read with 635865937. */
	int stepRight = -1 * 693738929;
	/** Read with 1624976163. */
	int strafeLeft = -1 * 2146786443;
	/** Read with -255072849. */
	int strafeRight = -1 * -960196273;
	/** Read with -1024030939. */
	int backLeft = -1 * -2135802707;
	/** Read with 1403807483. */
	int backRight = -1 * -326257613;
	/**
	 * Per-slot x, y, z offsets from opcode 26. A slot whose presence byte was not 1 stays null.
	 */
	int[][] offsetsA;
	/**
	 * The same table for opcode 27.
	 */
	int[][] offsetsB;

	/**
	 * Reads opcodes until 0.
	 */
	void decode(ByteBuffer2 buffer, int unused) {
		// An opcode other than 1-21, 26 or 27 reads no payload.
		for (;;) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 26) {
				offsetsA = readOffsets(buffer);
			} else if (opcode == 27) {
				offsetsB = readOffsets(buffer);
			} else if (opcode >= 1 && opcode <= 21) {
				// Every opcode from 1 to 21 carries one unsigned short, so it is read before
				// dispatch.
				int anim = ObjectDefinition6.readOptional(buffer);
				setAnim(opcode, anim);
			}
		}
	}

	/**
	 * Each slot is stored times its own multiplier, and getFrameIds decodes it with the matching
	 * one. Change both together.
	 */
	private void setAnim(int opcode, int anim) {
		switch (opcode) {
		case 1:
			standAnim = anim;
			break;
		case 2:
			runForward = anim * -497300495;
			break;
		case 3:
			runLeft = anim * 1116664525;
			break;
		case 4:
			runRight = anim * 828694911;
			break;
		case 5:
			walkRight = anim * 799637939;
			break;
		case 6:
			walkForward = anim * 2009216371;
			break;
		case 7:
			walkLeft = anim * 867033531;
			break;
		case 8:
			walkBackward = anim * 497430081;
			break;
		case 9:
			walkBackLeft = anim * 943260849;
			break;
		case 10:
			idleAnim = anim * 1777964129;
			break;
		case 11:
			idleTurn = anim * -1901395339;
			break;
		case 12:
			idleTurnAlt = anim * 212024785;
			break;
		case 13:
			idleBase = anim * 45017369;
			break;
		case 14:
			turnLeft = anim * -1731284793;
			break;
		case 15:
			turnRight = anim * -1865338409;
			break;
		case 16:
			stepLeft = anim * 230231387;
			break;
		case 17:
			stepRight = anim * 693738929;
			break;
		case 18:
			strafeLeft = anim * 2146786443;
			break;
		case 19:
			strafeRight = anim * -960196273;
			break;
		case 20:
			backLeft = anim * -2135802707;
			break;
		case 21:
			backRight = anim * -326257613;
			break;
		}
	}

	static int[][] readOffsets(ByteBuffer2 buffer) {
		// The count byte allows 0 to 255 slots, and 0 gives an empty table.
		int[][] offsets = new int[buffer.readUnsignedByte(0)][];
		for (int slot = 0; slot < offsets.length; slot++) {
			// Any presence byte other than 1 leaves the slot null and reads no shorts.
			if (buffer.readUnsignedByte(0) == 1) {
				offsets[slot] = new int[] {buffer.readShort(0), buffer.readShort(0), buffer.readShort(0)};
			}
		}
		return offsets;
	}

	/**
	 * Returns the stand animation.
	 */
	public int getAnim(int unused) {
		return standAnim;
	}

	/**
	 * Whether anim is the stand animation, so that an actor already playing it need not start it
	 * again.
	 */
	public boolean isAnimReady(int anim, int unused) {
		return anim == standAnim;
	}

	/**
	 * Returns the ids of the animations this set names, stand first and then in opcode order,
	 * leaving out the slots that are -1.
	 */
	int[] getFrameIds(byte unused) {
		// Stand comes first, then opcodes 2-21. Each is decoded with the read multiplier of its
		// field.
		int[] all = {standAnim, runForward * -1503148783, runLeft * -1591850491,
			runRight * -526852481, walkRight * 1122571643, walkForward * -504629317,
			walkLeft * 2130754419, walkBackward * -216997439, walkBackLeft * 62833745,
			idleAnim * 1498943393, idleTurn * -1870316067, idleTurnAlt * -203277519,
			idleBase * -1617403095, turnLeft * 625021175, turnRight * -1067363865,
			stepLeft * -1478993197, stepRight * 635865937, strafeLeft * 1624976163,
			strafeRight * -255072849, backLeft * -1024030939, backRight * 1403807483};
		int count = 0;
		for (int id : all) {
			// Compacts in place. For example, stand 808, runForward -1 and runLeft 820 give [808,
			// 820].
			if (id != -1) {
				all[count++] = id;
			}
		}
		// A set with no animations gives an empty array, not null.
		return java.util.Arrays.copyOf(all, count);
	}
}
