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
	 * Component op: pops the mask of what the component can be used on while it is a selected
	 * target (Actor.targetFlags, which RenderTarget hands to client.selectedTargetFlags).
	 */
	static final void run(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		actor.targetFlags = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * 1383480889;
	}

	/** The same op for the running script's component (WidgetGroup.dispatchScriptEvent). */
	static final void dispatchEvent(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		run(actor, flags, state, dummy);
	}
}
