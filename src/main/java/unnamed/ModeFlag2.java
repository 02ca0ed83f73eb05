/*
 * Defines ten fixed ModeFlag2 constants carrying the values 0 to 9. Each one stores its number in
 * scaled form in flagBits and returns it through getFlagMask or getValue with a constant bit ORed
 * in. The class also holds unrelated static script helpers: some pop and push integers on a
 * ScriptState stack, one resets RandomUtil's counters to fixed seeds, and one picks an NPC
 * rotation field from its current movement animation. Every method rethrows any RuntimeException
 * wrapped by ColourTables.wrapException with a short tag.
 */
package unnamed;

public class ModeFlag2 {
	static final ModeFlag2 SKILL_9;
	static final ModeFlag2 LEVEL_2;
	public static final ModeFlag2 LEVEL_0 = new ModeFlag2(0);
	static final ModeFlag2 LEVEL_6;
	static final ModeFlag2 LEVEL_5;
	static final ModeFlag2 LEVEL_4;
	/**
	 * Holds the constructor argument multiplied by a constant, and is read back only through
	 * getFlagMask, which multiplies it by another constant.
	 */
	final int flagBits;
	static final ModeFlag2 LEVEL_1;
	public static final ModeFlag2 LEVEL_7;
	static final ModeFlag2 LEVEL_8;
	static final ModeFlag2 LEVEL_3;

	static {
		// Creates the remaining nine constants; each only runs the constructor, so the order here
		// has no effect on their values.
		LEVEL_2 = new ModeFlag2(2);
		LEVEL_7 = new ModeFlag2(7);
		LEVEL_6 = new ModeFlag2(6);
		LEVEL_3 = new ModeFlag2(3);
		LEVEL_4 = new ModeFlag2(4);
		LEVEL_5 = new ModeFlag2(5);
		LEVEL_1 = new ModeFlag2(1);
		SKILL_9 = new ModeFlag2(9);
		LEVEL_8 = new ModeFlag2(8);
	}

	ModeFlag2(int value) {
		try {
			this.flagBits = 798884131 * value;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "em.<init>(" + ')');
		}
	}

	public int getFlagMask(int guard) {
		try {
			// The constant OR sets one fixed bit on every result, so even LEVEL_0 returns a
			// nonzero mask.
			return 33554432 | flagBits * -962054517;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "em.m(" + ')');
		}
	}

	static void resetRandomState(int guard) {
		try {
			// Puts RandomUtil's count back to zero and its three state fields to fixed starting
			// values, so the sequence that follows is the same after every call.
			RandomUtil.count = 0;
			RandomUtil.appliedValue = -472227899;
			RandomUtil.x = 980260023;
			RandomUtil.y = 1262506991;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "em.m(" + ')');
		}
	}

	static final void convertStackValue(ScriptState frame, int guard) {
		try {
			// Pops the top integer, resolves it to an actor and runs ScriptCommands against that
			// actor with the same frame.
			ScriptCommands.runWith(Config2.getActor(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (byte) -50), frame, (short) -6945);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "em.kz(" + ')');
		}
	}

	static final void pushSample(ScriptState frame, int guard) {
		try {
			// Pushes the current secondaryLevel setting; the minus one indexes the slot just
			// claimed by the increment.
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.secondaryLevel.getValue(1043690291);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "em.apk(" + ')');
		}
	}

	static final void pushShiftedValue(ScriptState frame, int guard) {
		try {
			int value = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			// Pops a value and pushes back bits 14 through 27 of it; for example 81923 (5 * 16384
			// + 3) yields 5.
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = value >> 14 & 16383;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "em.uc(" + ')');
		}
	}

	static int resolveStatValue(NpcInfo npc, int guard) {
		try {
			ObjectDefinition6 definition = npc.definition;
			// A definition with child ids is swapped for the child chosen by context; if no child
			// applies, -1 is returned.
			if (null != definition.childIds) {
				definition = definition.getChildForContext(DrawUtils.fontHolder, DrawUtils.fontHolder, (byte) 18);
				if (null == definition) {
					return -1;
				}
			}

			// rotationZ is the fallback when a running animation matches none of the eight
			// movement sequences checked below.
			int result = definition.rotationZ * -97900731;
			AppearanceData frameSet = npc.getAppearance(-1427547671);
			int current = npc.animation.getId(-1834935282);
			// With no animation, or one that has ended, rotationX is used; run sequences select
			// rotationW and walk sequences rotationY.
			if (-1 != current && !npc.animation.ended) {
				if (current != frameSet.runForward * -1503148783 && current != frameSet.walkRight * 1122571643 && -1591850491 * frameSet.runLeft != current && current != frameSet.runRight * -526852481) {
					if (current == -504629317 * frameSet.walkForward || frameSet.walkBackLeft * 62833745 == current || 2130754419 * frameSet.walkLeft == current || current == -216997439 * frameSet.walkBackward) {
						result = -199136369 * definition.rotationY;
					}
				} else {
					result = -1561948383 * definition.rotationW;
				}
			} else {
				result = definition.rotationX * 1319993127;
			}

			return result;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "em.s(" + ')');
		}
	}

	/** getFlagMask under the name the sound callers use (same guard). */
	public int getValue(int guard) {
		return getFlagMask(guard);
	}
}
