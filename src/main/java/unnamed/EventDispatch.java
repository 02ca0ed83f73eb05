package unnamed;

/**
 * The component op (AnimableFilter.dispatchScriptEvent) that sets the component's target-leave
 * hook, {@link Actor#extra}: the script that ItemStore.clearSelection queues when a target
 * selection that started on this component ends.
 */
public class EventDispatch {

	/**
	 * Pops the hook's signature, its trigger list if the signature ends in 'Y' (not kept), then
	 * its arguments and script id.
	 */
	static final void dispatch(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// Decrements the encoded stack pointer first, so this pops the top string.
		String signature = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
		if (OperandParser.findSuffix(signature, state, 0) != null) {
			// Cuts the trailing 'Y' once findSuffix has consumed the trigger list.
			signature = signature.substring(0, signature.length() - 1);
		}
		actor.extra = StringLoader.loadString(signature, state, 0);
	}
}
