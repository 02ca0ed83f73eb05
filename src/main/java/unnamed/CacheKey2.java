package unnamed;

/**
 * How a size-limited ObjectCache orders its entries for eviction: mode 0 counts the uses of an
 * entry, mode 1 orders by the time of the last use.
 */
public class CacheKey2 {

	final int mode;

	CacheKey2(int mode) {
		// Mode is stored encoded, so read it through its matching multiplier rather than as 0 or
		// 1.
		this.mode = mode * 2134562939;
	}

	/**
	 * Pops how many ticks the button must be held on the component before it is dragged (Context
	 * reads it as dragDelay).
	 */
	static final void refresh(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// The stack counter drops before indexing, so this reads and removes the top int.
		actor.dragDelay = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * 1741529569;
	}

	/** As {@link #refresh}, on a component whose id the script gives. */
	static final void dispatch(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		refresh(actor, flags, state, dummy);
	}
}
