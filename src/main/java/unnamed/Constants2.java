/*
 * Holds one record of numeric and positional settings that readUpdate fills from a ByteBuffer2
 * under a bit mask, plus two static helpers that pop an int from a ScriptState stack to run a
 * script or set an actor flag. Integer fields are kept in scaled form: readUpdate and the defaults
 * store them multiplied by one constant, and each getter multiplies by its own constant, so any
 * new writer must use the same multiplier as readUpdate for getters to stay consistent. The
 * constructor allocates the two parallel arrays before setting defaults, and resetDefaults
 * restores the same values later. Many getters are duplicates of one another reading the same
 * field.
 */
package unnamed;

public class Constants2 {
	int timeout;
	float progress;
	float speed;
	float accel;
	int health;
	int delay;
	Position target;
	float rotation;
	int mode;
	float scale;
	int flags;
	int group;
	float angle;
	int level;
	/**
	 * Parallel to floatValues, three slots each; readUpdate fills slot 0, 1 or 2 from one mask bit
	 * apiece, reading an int and then a float.
	 */
	int[] intValues;
	int count;
	int kind;
	float[] floatValues;
	/**
	 * Read last in every update, and alone when the mask is empty; stored scaled and read back
	 * through getSequence.
	 */
	int sequence;
	public static CachePool cachePool;
	/** Interfaces that Listener.releaseSlot keeps loaded, by interface id. */
	static boolean[] pinned;
	public static int instanceCount;
	/**
	 * The defaults' 10 by 4 table of base values (Options.tileBase, opcode 7), -1 for none; the
	 * loading stage that reads the defaults keeps it here. Its variant lists are
	 * PlayerPosition.position.
	 */
	static short[][] optionValue;

	public int getLevel() {
		return -316670853 * level;
	}

	/**
	 * Requires intValues and floatValues to be allocated, with floatValues at least as long,
	 * because the loop indexes both by intValues.length; a null array throws and is rewrapped
	 * below. Float fields become -1.0F, int slots -1 and float slots 0.0F.
	 */
	void initDefaults(int i) {
		try {
			flags = -2142663249;
			progress = -1.0F;
			speed = -1.0F;
			accel = -1.0F;
			target = null;
			delay = -471826881;
			health = 480759613;
			rotation = -1.0F;
			angle = -1.0F;
			scale = -1.0F;
			timeout = 1032374875;
			group = -1162330641;
			mode = 470627299;
			level = 1081834829;
			kind = 388933937;
			count = -1136583973;
			for (int index = 0; index < intValues.length; index++) {
				intValues[index] = -1;
				floatValues[index] = 0.0F;
			}
			sequence = 2012814712;
		} catch (RuntimeException runtimeexception) {
			// Rethrows through ColourTables.wrapException with a label naming this method, so the
			// caller sees a wrapped exception rather than the raw one.
			throw ColourTables.wrapException(runtimeexception, "uj.m(" + ')');
		}
	}

	/**
	 * Fields are not tagged in the stream, so the order of these reads must match the writer
	 * exactly; moving or adding a check out of sequence shifts every later read. Returns true when
	 * the mask is nonzero. For example, a mask with only the TWO and SIXTY_FOUR bits set reads a
	 * float into progress, an int into health, then the sequence.
	 */
	public boolean readUpdate(ByteBuffer2 bytebuffer, short i) {
		try {
			int mask = bytebuffer.readInt(1162222719);
			// An empty mask carries only the sequence value
			if (mask == 0)
				sequence = bytebuffer.readInt(1162222719) * 346576927;
			else {
				// Each test multiplies the group's flagValue by the same constant before masking,
				// so all checks share one bit layout.
				if (0 != (mask & -983461933 * ScriptOpGroup.ONE.flagValue))
					flags = bytebuffer.readUnsignedByte((byte) 24) * 2142663249;
				if (0 != (mask & -983461933 * ScriptOpGroup.TWO.flagValue))
					progress = bytebuffer.readFloat(-2043905321);
				if (0 != (mask & -983461933 * ScriptOpGroup.FOUR.flagValue))
					speed = bytebuffer.readFloat(-1233593915);
				if (0 != (mask & -983461933 * ScriptOpGroup.EIGHT.flagValue))
					accel = bytebuffer.readFloat(-663097371);
				if ((mask & (-983461933 * ScriptOpGroup.SIXTEEN.flagValue)) != 0)
					target = Position.decode(bytebuffer);
				if ((mask & (-983461933 * ScriptOpGroup.THIRTY_TWO.flagValue)) != 0)
					delay = bytebuffer.readUnsignedByte((byte) 71) * 471826881;
				if ((mask & (-983461933 * ScriptOpGroup.SIXTY_FOUR.flagValue)) != 0)
					health = bytebuffer.readInt(1162222719) * -480759613;
				if (0 != (mask
						& -983461933 * ScriptOpGroup.ONE_TWENTY_EIGHT.flagValue))
					timeout = bytebuffer.readInt(1162222719) * -1032374875;
				if (0 != (mask
						& -983461933 * ScriptOpGroup.TWO_FIFTY_SIX.flagValue))
					rotation = bytebuffer.readFloat(-1489203907);
				if (0 != (mask
						& -983461933 * ScriptOpGroup.FIVE_TWELVE.flagValue))
					angle = bytebuffer.readFloat(-1458511975);
				if (0 != (mask
						& (-983461933
								* ScriptOpGroup.THOUSAND_TWENTY_FOUR
										.flagValue)))
					scale = bytebuffer.readFloat(-957043891);
				if ((mask
						& (-983461933
								* ScriptOpGroup.TWO_THOUSAND_FORTY_EIGHT
										.flagValue)) != 0) {
					// This single bit carries five values in order: an int for group, three shorts
					// for mode, level and kind, then an int for count.
					group = bytebuffer.readInt(1162222719) * 1162330641;
					mode = bytebuffer.readShort((byte) 88) * -470627299;
					level = (bytebuffer.readShort((byte) 121)
							* -1081834829);
					kind = (bytebuffer.readShort((byte) 92)
							* -388933937);
					count = bytebuffer.readInt(1162222719) * 1136583973;
				}
				if (0 != (mask
						& (-983461933
								* ScriptOpGroup.FOUR_THOUSAND_NINETY_SIX
										.flagValue))) {
					// Slot 0 of both parallel arrays is written together, so an int and its float
					// always arrive as a pair.
					intValues[0] = bytebuffer.readInt(1162222719);
					floatValues[0] = bytebuffer.readFloat(-488894573);
				}
				if ((mask
						& (-983461933
								* ScriptOpGroup.EIGHT_THOUSAND_ONE_NINETY_TWO
										.flagValue)) != 0) {
					intValues[1] = bytebuffer.readInt(1162222719);
					floatValues[1] = bytebuffer.readFloat(-906854487);
				}
				if ((mask
						& (-983461933
								* (ScriptOpGroup.SIXTEEN_THOUSAND_THREE_EIGHTY_FOUR
										.flagValue))) != 0) {
					intValues[2] = bytebuffer.readInt(1162222719);
					floatValues[2] = bytebuffer.readFloat(-1559008130);
				}
				// The sequence is read last whatever the mask, so it is the only field updated on
				// both paths.
				sequence = bytebuffer.readInt(1162222719) * 346576927;
				return true;
			}
			// Reached only for an empty mask, where nothing but sequence has changed.
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.c(" + ')');
		}
	}

	public float getAccel() {
		return accel;
	}

	/**
	 * Valid indexes are 0 to 2; anything else throws ArrayIndexOutOfBoundsException directly,
	 * unlike getIntValueAt, which wraps it.
	 */
	public int getIntValue(int i) {
		return intValues[i];
	}

	public float getSpeed(int i) {
		try {
			return speed;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.l(" + ')');
		}
	}

	public float getAccelAlt() {
		return accel;
	}

	public float getAngle(int i) {
		try {
			return angle;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.n(" + ')');
		}
	}

	public int getDelay(int i) {
		try {
			// Applies the getter-side multiplier to the value readUpdate stored scaled from an
			// unsigned byte.
			return -976777663 * delay;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.y(" + ')');
		}
	}

	public int getHealth(int i) {
		try {
			return health * 1561591787;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.s(" + ')');
		}
	}

	public int getGroup() {
		return 1377791729 * group;
	}

	public int getKind(byte i) {
		try {
			return 413265967 * kind;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.a(" + ')');
		}
	}

	public float getScale(int i) {
		try {
			return scale;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.f(" + ')');
		}
	}

	public float getRotation(int i) {
		try {
			return rotation;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.x(" + ')');
		}
	}

	public int getGroupAlt(int i) {
		try {
			return 1377791729 * group;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.o(" + ')');
		}
	}

	public int getMode(int i) {
		try {
			return mode * -88975819;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.e(" + ')');
		}
	}

	public int getLevelAlt(int i) {
		try {
			return -316670853 * level;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.r(" + ')');
		}
	}

	public int getFlags() {
		return flags * 713561777;
	}

	public float getAngleSecond() {
		return angle;
	}

	public int getIntValueAt(int i, int extra) {
		try {
			return intValues[i];
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.u(" + ')');
		}
	}

	public float getFloatValueAt(int i, int extra) {
		try {
			return floatValues[i];
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.z(" + ')');
		}
	}

	public int getFlagsAlt(int i) {
		try {
			return flags * 713561777;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.k(" + ')');
		}
	}

	/**
	 * Sets the same values as initDefaults but without the exception wrapping; it has the same
	 * requirement that both arrays exist.
	 */
	void resetDefaults() {
		flags = -2142663249;
		progress = -1.0F;
		speed = -1.0F;
		accel = -1.0F;
		target = null;
		delay = -471826881;
		health = 480759613;
		rotation = -1.0F;
		angle = -1.0F;
		scale = -1.0F;
		timeout = 1032374875;
		group = -1162330641;
		mode = 470627299;
		level = 1081834829;
		kind = 388933937;
		count = -1136583973;
		for (int i = 0; i < intValues.length; i++) {
			intValues[i] = -1;
			floatValues[i] = 0.0F;
		}
		sequence = 2012814712;
	}

	public Position getTarget() {
		return target;
	}

	public int getFlagsSecond() {
		return flags * 713561777;
	}

	public int getDelayAlt() {
		return -976777663 * delay;
	}

	/**
	 * The arrays must be created before initDefaults runs, since its loop reads their length.
	 */
	public Constants2() {
		try {
			intValues = new int[3];
			floatValues = new float[3];
			initDefaults(-1667936562);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.<init>(" + ')');
		}
	}

	public float getProgress() {
		return progress;
	}

	public float getProgressAlt() {
		return progress;
	}

	public float getSpeedAlt() {
		return speed;
	}

	public float getRotationAlt() {
		return rotation;
	}

	public float getAccelSecond(short i) {
		try {
			return accel;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.b(" + ')');
		}
	}

	public Position getTargetAlt(int i) {
		try {
			return target;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.q(" + ')');
		}
	}

	public Position getTargetSecond() {
		return target;
	}

	public float getProgressSecond() {
		return progress;
	}

	public int getDelaySecond() {
		return -976777663 * delay;
	}

	public Position getTargetThird() {
		return target;
	}

	public int getFlagsThird() {
		return flags * 713561777;
	}

	public float getRotationSecond() {
		return rotation;
	}

	public float getAngleThird() {
		return angle;
	}

	public int getTimeout(short i) {
		try {
			return timeout * 637315629;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.w(" + ')');
		}
	}

	public float getScaleAlt() {
		return scale;
	}

	public float getScaleSecond() {
		return scale;
	}

	public int getCount(int i) {
		try {
			return count * -1019171155;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.i(" + ')');
		}
	}

	public int getTimeoutTicks() {
		return timeout * 637315629;
	}

	public int getTimeoutDelay() {
		return timeout * 637315629;
	}

	public int getSequence(int i) {
		try {
			return 1959863263 * sequence;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.g(" + ')');
		}
	}

	public int getGroupSecond() {
		return 1377791729 * group;
	}

	public int getModeAlt() {
		return mode * -88975819;
	}

	public int getModeSecond() {
		return mode * -88975819;
	}

	public float getProgressThird(byte i) {
		try {
			return progress;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.j(" + ')');
		}
	}

	public int getLevelSecond() {
		return -316670853 * level;
	}

	public int getCountAlt() {
		return count * -1019171155;
	}

	public float getScaleThird() {
		return scale;
	}

	public int getIntValueAlt(int i) {
		return intValues[i];
	}

	public float getFloatValue(int i) {
		return floatValues[i];
	}

	/**
	 * Pops a script id from the frame's int stack and runs it for the actor Config2.getActor
	 * returns for that id.
	 */
	static final void dispatchScript(ScriptState scriptframe, int i) {
		try {
			// The stack counter is stepped down in its scaled form and then scaled again to give
			// the array index of the popped value.
			int scriptId = scriptframe.intValues[(scriptframe.intSpCounter -= 1736754263)
					* 1482319719];
			// The high 16 bits of the id pick the scriptTable entry; for example, id 0x30005
			// selects scriptTable[3].
			ScriptDispatcher.run(Config2.getActor(scriptId, (byte) -95),
					ScriptOps2.scriptTable[scriptId >> 16], scriptframe, (byte) -56);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.hy(" + ')');
		}
	}

	/**
	 * Pops an int from the script stack to set the actor's scriptFlag, marks the actor for update
	 * and may play a sound.
	 */
	static final void updateEntity(Actor actor, ActorFlags actorflags,
			ScriptState scriptframe, byte i) {
		try {
			// The flag becomes true only when the popped value is exactly 1; any other value,
			// including 2 or -1, clears it.
			actor.scriptFlag = scriptframe.intValues[(scriptframe.intSpCounter -= 1736754263)
					* 1482319719] == 1;
			// Marking the actor dirty happens on every call, whether or not the sound below plays.
			EntityUpdater.markDirty(actor, 1942056553);
			// The sound plays only when the actor's scaled childIndex is -1 and actorflags is not
			// enabled; the sound id is the actor's id after scaling.
			if (-389932081 * actor.childIndex == -1 && !actorflags.enabled)
				SoundPlayer.play(445907013 * actor.id, 1114517159);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uj.gn(" + ')');
		}
	}
}
