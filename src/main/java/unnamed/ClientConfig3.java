/*
 * Collects unrelated static client helpers: script handlers that work on a ScriptState, fixed
 * arrays of Bits and StateCode values, a zoom setter, a script launcher and a writer of the shared
 * LabelInfo. Construction always throws an Error, which the RuntimeException handler does not
 * catch. Every other method rethrows runtime failures through ColourTables.wrapException with a
 * short label.
 */
package unnamed;

public class ClientConfig3 {

	public static boolean debugEnabled = false;


	ClientConfig3() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gp.<init>(" + ')');
		}
	}


	static final void invokeScriptCommand(ScriptState state, int unused) {
		try {
			// Uses vtB while the state is running and vtA otherwise, then hands that component's
			// actor and flags to DisplayMode3.readTrimmedString.
			Component component = state.running ? state.vtB : state.vtA;
			DisplayMode3.readTrimmedString(component.actor, component.flags, state, (byte) -11);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gp.ne(" + ')');
		}
	}

	public static Bits[] getModes(int unused) {
		try {
			return new Bits[]{Bits.STATIONARY, Bits.WALK, Bits.THIRD, Bits.RUN, Bits.FIFTH};
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gp.m(" + ')');
		}
	}

	public static void runScript(int scriptId, String text, int value, int unused) {
		try {

			// An unknown script id makes the call return without running anything.
			ScriptLoader script = ModelCache.loadModel(OpcodeGroup.TEN, scriptId, -1, 135503473);
			if (null == script) {
				return;
			}

			ScriptState state = OptionMode.acquireFrame(1159211680);
			// Both stacks are sized from the script's scaled flags and width fields. If either
			// size is zero, the write at index 0 throws, and that failure is wrapped like any
			// other.
			state.intStackM = new int[script.flags * 1601258603];
			state.objectStack = new String[1764338319 * script.width];
			state.objectStack[0] = text;
			state.intStackM[0] = value;
			Mode4.runScript(script, 200000, state, -1927387119);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gp.f(" + ')');
		}
	}

	public static void setZoomLevel(int level, int unused) {
		try {
			// Each listed level maps to level / 12.5, except 37, which gives 3.0 rather than 2.96.
			// Unlisted levels leave Config.zoom unchanged.
			if (level == 25) {
				Config.zoom = 2.0F;
			} else if (37 == level) {
				Config.zoom = 3.0F;
			} else if (level == 50) {
				Config.zoom = 4.0F;
			} else if (75 == level) {
				Config.zoom = 6.0F;
			} else if (100 == level) {
				Config.zoom = 8.0F;
			} else if (level == 200) {
				Config.zoom = 16.0F;
			}

			// viewportY is reset whatever the level, including unlisted ones.
			Config.viewportY = -1265261197;
			Config.viewportY = -1265261197;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gp.dk(" + ')');
		}
	}

	static final void discardTop(ScriptState state, int unused) {
		try {
			// Lowers the counter by the same step that pushMax takes before reading its two
			// operands.
			state.intSpCounter -= -821458770;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gp.aid(" + ')');
		}
	}

	public static void setSessionInfo(String text, int offset, byte unused) {
		try {
			if (UrlCodec.sharedInstance == null) {
				UrlCodec.sharedInstance = new LabelInfo();
			}

			UrlCodec.sharedInstance.text = text;
			UrlCodec.sharedInstance.index = (offset + 1099) * 1167304829;
			// xPos and yPos are derived from the stored index, so index must be written first.
			UrlCodec.sharedInstance.xPos = UrlCodec.sharedInstance.index * 170709369 + 1350095168;
			UrlCodec.sharedInstance.yPos = UrlCodec.sharedInstance.index * 170297199 - 147867408;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gp.k(" + ')');
		}
	}

	public static StateCode[] getTypes(byte unused) {
		try {
			return new StateCode[]{StateCode.MINUS_TWO, StateCode.FOURTH, StateCode.MINUS_THREE, StateCode.THIRD, StateCode.SECOND};
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gp.m(" + ')');
		}
	}

	/** Whether the client runs without the optional archives and with less audio memory. */
	static boolean lightweight;
}
