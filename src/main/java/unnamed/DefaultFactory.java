package unnamed;

/**
 * The string hash that effects (WidgetGroup) use for their parameter name tables: the chars
 * folded into a long by multiplying by 31, as String.hashCode does for an int.
 */
public class DefaultFactory implements StringHasher {

	@Override
	public long hashString(String str) {
		long hash = 0L;
		for (int i = 0; i < str.length(); i++)
			hash = hash * 31L + str.charAt(i);
		return hash;
	}

	@Override
	public long hashLower(String str) {
		// toLowerCase uses the default locale's case rules, so the same name can hash differently
		// under another locale.
		return hashString(str.toLowerCase());
	}

	/**
	 * The seed is the callers' dummy argument; it does not change the hash.
	 */
	@Override
	public long hashSeeded(String str, int seed) {
		return hashString(str);
	}

	/**
	 * Pops how far in pixels the mouse must move, button held, before the component is dragged
	 * (Context reads it as dragThreshold).
	 */
	static final void applyValues(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// Pops one int: the encoded counter is lowered first, then its decoded value indexes the
		// stack. The threshold is stored multiplied as well.
		actor.dragThreshold = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * 1397007981;
	}

	/** As {@link #applyValues}, on a component whose id the script gives. */
	static final void applyOp(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		applyValues(actor, flags, state, dummy);
	}
}
