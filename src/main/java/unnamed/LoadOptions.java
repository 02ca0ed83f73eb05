package unnamed;

/**
 * A sequence (animation) type, decoded by ResourceCache.
 * <p>
 * Opcodes: 1 frames (unsigned short count, then that many int frame ids and unsigned short
 * lengths in ticks); 5 priority byte; 9 loop mode byte (1 keeps playing, 3 stops); 10 replay mode
 * byte (0 stop, 1 restart, 2 resume); 11 tweens each frame towards the next (loading that one
 * too); 12 sets model flag 0x200; 13 a blend mask (unsigned byte count, then that many skeleton
 * group indices as unsigned bytes); 14 frame sounds (unsigned short count, then that many unsigned
 * shorts: a frame's sound id plus one, 0 for none).
 */
public class LoadOptions {

	/** Written with -382566673. */
	int id;
	ResourceCache owner;
	/**
	 * Set together by opcode 1, so frameIds and bases always have the same length.
	 */
	int[] frameIds;
	/** Each frame's length in ticks. */
	int[] bases;
	/** Read with -397642129; -1 until finish gives the default. */
	int priority = -1 * -637556593;
	/** Read with 2119332939. */
	int mode = -1 * 1999418723;
	/** Read with 1834456867. */
	int replayMode = -1 * -749580149;
	boolean loadSecondary;
	boolean flag200Enabled;
	/** Whether frames are tweened towards the next one; set with loadSecondary. */
	boolean flags;
	/**
	 * The skeleton groups that this sequence moves when it is blended with another, which moves
	 * the rest; null when it has none.
	 */
	boolean[] mask;
	/** The sequence whose mask a blend uses: this one once opcode 13 gave it a mask, else null. */
	LoadOptions parent;
	/** The length of one play in ticks, the sum of the frame lengths; read with 2135913037. */
	int value;
	/** The sound played as each frame is entered (Audio.dispatch), -1 for none; null when no frame has one. */
	int[] frameSounds;

	/**
	 * Reads opcodes until 0.
	 */
	void decode(ByteBuffer2 buffer, int unused) {
		for (;;) {
			// Opcodes other than those below read no bytes.
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				// Two passes, because the data holds all frame ids first and then all lengths.
				int count = buffer.readUnsignedShort(0);
				frameIds = new int[count];
				bases = new int[count];
				for (int i = 0; i < count; i++) {
					frameIds[i] = buffer.readInt(0);
				}
				for (int i = 0; i < count; i++) {
					bases[i] = buffer.readUnsignedShort(0);
				}
			} else if (opcode == 5) {
				// An unsigned byte never decodes to -1, so finish can tell a priority that opcode
				// 5 set from an unset one.
				priority = buffer.readUnsignedByte(0) * -637556593;
			} else if (opcode == 9) {
				mode = buffer.readUnsignedByte(0) * 1999418723;
			} else if (opcode == 10) {
				replayMode = buffer.readUnsignedByte(0) * -749580149;
			} else if (opcode == 11) {
				loadSecondary = true;
				flags = true;
			} else if (opcode == 12) {
				flag200Enabled = true;
			} else if (opcode == 13) {
				// A fresh 256-entry table each time, so any unsigned byte index from 0 to 255
				// fits.
				mask = new boolean[256];
				int count = buffer.readUnsignedByte(0);
				for (int i = 0; i < count; i++) {
					mask[buffer.readUnsignedByte(0)] = true;
				}
				// Pointing at itself lets a blend reach the mask through parent.
				parent = this;
			} else if (opcode == 14) {
				int count = buffer.readUnsignedShort(0);
				frameSounds = new int[count];
				for (int i = 0; i < count; i++) {
					// 0 in the data gives -1, no sound; for example, 12 gives sound id 11.
					frameSounds[i] = buffer.readUnsignedShort(0) - 1;
				}
			}
		}
	}

	/**
	 * Gives unset fields their defaults: priority 5, loop mode 0 and replay mode 2 (resume); sums the
	 * frame lengths into value.
	 */
	void finish(int unused) {
		// Still -1 only when opcode 5 never came.
		if (priority * -397642129 == -1) {
			priority = 5 * -637556593;
		}
		if (mode * 2119332939 == -1) {
			// Stored as plain 0, since 0 encodes to 0 under any multiplier.
			mode = 0;
		}
		if (replayMode * 1834456867 == -1) {
			replayMode = 2 * -749580149;
		}
		int length = 0;
		// No frames gives 0; for example, frames of 4, 4 and 6 ticks give 14.
		for (int i = 0; bases != null && i < bases.length; i++) {
			length += bases[i];
		}
		// Stored encoded, to be read back with 2135913037.
		value = length * -184347003;
	}

	/**
	 * Whether the frame sets of all frames are loaded; a frame id holds its frame set in the high
	 * 16 bits. Frame sets not yet asked for are requested by the check.
	 */
	boolean isReady(int unused) {
		boolean ready = true;
		// A sequence without frames counts as ready.
		for (int i = 0; frameIds != null && i < frameIds.length; i++) {
			// The loop goes on past a missing frame set so that every missing one is requested in
			// one call; for example, frame id 0x00050002 is in frame set 5.
			if (owner.getSpriteAt(frameIds[i] >>> 16, 0) == null) {
				ready = false;
			}
		}
		return ready;
	}

	/**
	 * Same check as isReady, for the callers that call it isLoaded.
	 */
	boolean isLoaded(int unused) {
		return isReady(unused);
	}

	/** Component op: pops the name that menu entries of the selected target show (Actor.displayName). */
	static final void runComponentScript(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// The compound assignment moves objectSp before the index is taken, so the value read is
		// the one popped.
		actor.displayName = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
	}

	/** The same op for a component given by id (AnimableFilter.runScriptOpcode). */
	static final void execute(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		runComponentScript(actor, flags, state, dummy);
	}
}
