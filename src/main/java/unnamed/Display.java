/*
 * Returns System.nanoTime through several instance methods that behave the same way. It also holds
 * three static script handlers that act on a ScriptState: one pushes the step index onto its int
 * stack, one applies a text option for one of two components, and one resets a client setting and
 * reapplies settings.
 */
package unnamed;

public class Display {

	/**
	 * Width of the container that holds the canvas (frame or applet), without the frame's
	 * borders.
	 */
	static int canvasWidth;
	static String tag;

	public long currentNanos() {
		return System.nanoTime();
	}

	public long startNanos() {
		return System.nanoTime();
	}

	public long lastNanos() {
		return System.nanoTime();
	}

	public long sampleNanos() {
		return System.nanoTime();
	}


	/**
	 * The byte argument is ignored; the result is the same as currentNanos.
	 */
	public long elapsedNanos(byte i) {
		try {
			return System.nanoTime();
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xr.m(" + ')');
		}
	}

	public Display() {
		try {
			// Calls nanoTime and discards the result; the object keeps no state.
			System.nanoTime();
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xr.<init>(" + ')');
		}
	}

	static final void pushConstant(ScriptState state, byte i) {
		try {
			// Pushes onto the int stack. intSpCounter is advanced by 1736754263, and its product
			// with 1482319719, minus one, gives the slot written. The value stored is
			// GameState2.stepIndex multiplied by -1735952801.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = GameState2.stepIndex * -1735952801;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"xr.amo(" + ')');
		}
	}

	static final void invokeScript(ScriptState state, byte i) {
		try {
			// vtB is used while the state is running, otherwise vtA.
			Component component = state.running ? state.vtB
					: state.vtA;
			ModelLoader3.setTextOption(component.actor, component.flags, state, -1798588169);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"xr.ou(" + ')');
		}
	}

	static final void resetClientFlags(ScriptState state, int i) {
		try {
			// Sets the active setting's option to 0, then applies settings, and only after that
			// clears client.optionsDirty.
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.activeSetting, 0, (byte) 2);
			ClientSettings.apply((short) 3276);
			client.optionsDirty = false;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"xr.asq(" + ')');
		}
	}

}
