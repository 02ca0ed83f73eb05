/*
 * Gathers static helpers: integer math for chunk coordinates and shape types, a boolean test on an
 * actor, and script operations on a ScriptState's int or object stack. Stack counters are kept in
 * scaled form, so each slot index is found by multiplying the counter first. Each static method
 * wraps any RuntimeException through ColourTables.wrapException.
 */
package unnamed;

public class SceneHelper {
	public static final SceneHelper PRIMARY = new SceneHelper();
	public static final SceneHelper SECONDARY = new SceneHelper();

	SceneHelper() {
	}

	// Rotates a coordinate inside an 8x8 chunk; sizes swap for odd flags.
	public static int transformCoordinate(int x, int y, int rotation, int sizeX, int sizeY, int flag, byte filler) {
		try {
			if (1 == (flag & 1)) {
				int swap = sizeX;
				sizeX = sizeY;
				sizeY = swap;
			}

			// Only the low two bits of rotation count, so 5 acts as 1. With an even flag, x=2,
			// sizeX=2 and rotation 1 give 7 - 2 - 1 = 4. Rotation 0 returns y and rotation 3
			// returns x unchanged.
			int orientation = rotation & 3;
			if (orientation == 0) {
				return y;
			} else if (1 == orientation) {
				return 7 - x - (sizeX - 1);
			} else {
				return 2 == orientation ? 7 - y - (sizeY - 1) : x;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jb.b(" + ')');
		}
	}

	/**
	 * Maps 9 and 10 to 1 and 11 to 8, and returns every other type unchanged, so 4 stays 4.
	 */
	static int normalizeShapeType(int type, int dummy) {
		try {
			if (type == 9 || type == 10) {
				return 1;
			} else {
				return type == 11 ? 8 : type;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jb.c(" + ')');
		}
	}

	static final void executeArrayOp(ScriptState state, int dummy) {
		try {
			// Pops one id. Its upper 16 bits (id >> 16) pick the scriptTable entry, while the
			// whole id goes to Config2.getActor.
			int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			ScriptState.popIntoField(Config2.getActor(id, (byte) -33), ScriptOps2.scriptTable[id >> 16], state, -1547279326);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jb.jh(" + ')');
		}
	}

	static final void opDrawSprite(ScriptState state, int dummy) {
		try {
			// Lowers the counter first, then reads the five ints at and above it in the order x,
			// y, width, height, sprite.
			state.intSpCounter -= 93836723;
			int x = state.intValues[1482319719 * state.intSpCounter];
			int y = state.intValues[1 + state.intSpCounter * 1482319719];
			int width = state.intValues[state.intSpCounter * 1482319719 + 2];
			int height = state.intValues[3 + 1482319719 * state.intSpCounter];
			int sprite = state.intValues[state.intSpCounter * 1482319719 + 4];
			NanoClock.sharedHandler.playSound(ScriptOps6.sharedKeyI, x, y, height, ModeFlag2.LEVEL_0.getValue(-960497231), TagKind.KIND_FIVE, 0.0F, 0.0F, null, 0, sprite, width, -547739464);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jb.tm(" + ')');
		}
	}

	static final void pushFieldValue(ScriptState state, int dummy) {
		try {
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = GameState2.viewY * 1572493461;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jb.amh(" + ')');
		}
	}

	static boolean hasInteractions(Actor actor, int dummy) {
		try {
			// Returns true on the first of three tests that holds: a positive count in the actor's
			// settings, a set flag there, or a non-null handler.
			TileFlags flags = client.getSettings(actor);
			if (flags.count((byte) -36) > 0) {
				return true;
			} else if (flags.isSet(1894590981)) {
				return true;
			} else {
				return null != actor.handler;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jb.lf(" + ')');
		}
	}

	static final void pushStringField(ScriptState state, int dummy) {
		try {
			Actor actor = (state.running ? state.vtB : state.vtA).actor;
			// A null text is written as the empty string, so this op never stores null in the
			// object slot.
			if (null == actor.text) {
				state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = "";
			} else {
				state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = actor.text;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jb.qs(" + ')');
		}
	}
}
