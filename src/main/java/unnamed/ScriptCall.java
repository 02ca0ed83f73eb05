package unnamed;

/**
 * The script op that sets which kinds of target a component's target mode picks
 * (RenderTarget.apply hands actor.targetFlags to client.selectedTargetFlags).
 */
public class ScriptCall {

	/** Pops the target flags of the component. */
	static final void invoke(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		actor.targetFlags = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * 1383480889;
	}
}
