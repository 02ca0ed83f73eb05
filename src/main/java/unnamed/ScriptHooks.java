package unnamed;

/**
 * What a handful of script ops reach through ClientGlobals.current: a level they read
 * (NodeHashTable2.pushFromSlot, SceneCache.pushIntResult, and EntityTicker.pushPlayerRank in
 * eighths), a switch they turn on and off (ClientCallbacks.setCurrentFlag), whose state the page's
 * hook is told (ScriptIoException.pushBooleanHook, state 1 = on), and a callback they hand two ints
 * (PingTask.invokeCallback). The level is the one AlphaSource gives its sound group, read the same
 * way ({@code .instance.settings}): ToggleMessage.sharedSettings.groupLevel, 0 to 255.
 * The code that may have installed other switches or callbacks is lost; the ops still check for
 * an absent one, so either may be set to null to turn its op off.
 */
final class ScriptHooks {

	/** The switch's state: 1 while on, 0 while off (the start). */
	int state;

	/** The level scripts read. */
	final Level settings = new Level();
	/** settings under the name NodeHashTable2's op uses. */
	final Level slot = settings;

	/** The switch scripts set; turning it on or off sets state. */
	Switch handler = new Switch();
	/** Takes the two ints scripts hand over. */
	Callback callback = new Callback();

	/** A level of 0 to 255, read from the preferences in use. */
	static final class Level {

		int getValue(int dummy) {
			// Reads the shared preferences on every call, so a change shows at once.
			return ToggleMessage.sharedSettings.groupLevel.getValue(dummy);
		}
	}

	/** An on/off switch that scripts set. */
	final class Switch {

		/**
		 * An inner class: it sets the state of the ScriptHooks that created it.
		 */
		void setEnabled(boolean on, int dummy) {
			// Only 1 or 0 is ever stored, matching what the page's hook is told.
			state = on ? 1 : 0;
		}
	}

	/** Keeps the two ints of the last call, the lower stack slot first. */
	static final class Callback {

		int first;
		int second;

		void invoke(int first, int second, int dummy) {
			// Overwrites the previous pair, so only the last call is kept.
			this.first = first;
			this.second = second;
		}
	}
}
