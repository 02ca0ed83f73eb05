package unnamed;

/**
 * Holder of the stage that the staged archive load (CacheLoader2.loadArchive) has reached.
 */
public class ScriptDispatcher {

	/**
	 * PacketSenders.defaultInstance while the archive is due to be parsed, primaryInstance while
	 * its parts get ready, secondaryInstance when done; null before the first load.
	 */
	static PacketSenders loadState;

	/**
	 * The component op that sets the script hook run when a drag of the component ends (see
	 * Context): pops the hook's signature, its trigger list if the signature ends in 'Y' (not
	 * kept), then its arguments and script id.
	 */
	static final void dispatchEvent(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		String signature = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
		// When the suffix is found, the last character is cut off before the hook is loaded.
		if (OperandParser.findSuffix(signature, state, 0) != null) {
			signature = signature.substring(0, signature.length() - 1);
		}
		// Replaces any drag-end hook set earlier on this component.
		actor.dragOption = StringLoader.loadString(signature, state, 0);
	}

	/** The name the IF_ form calls {@link #dispatchEvent} by. */
	static final void run(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		dispatchEvent(actor, flags, state, dummy);
	}
}
