package unnamed;

/**
 * The hooks that scripts reach through ClientGlobals.current: a switch they turn on and off
 * (ClientCallbacks.setCurrentFlag), a value they read in eighths (EntityTicker.pushPlayerRank) and
 * a callback they hand two ints (PingTask.invokeCallback). The code that installs the hooks is
 * lost. A hook left null is absent: the switch and callback ops check for that and then do
 * nothing, while reading an absent value fails as a script error.
 */
final class ScriptHooks {

	/** An on/off switch that scripts set. */
	interface Switch {
		void setEnabled(boolean on, int dummy);
	}

	/** A value that scripts read. */
	interface Value {
		int getValue(int dummy);
	}

	/** Takes two ints from a script. */
	interface Callback {
		void invoke(int first, int second, int dummy);
	}

	Switch handler;
	Value settings;
	Callback callback;
}
