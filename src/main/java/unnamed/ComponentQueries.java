package unnamed;

/**
 * The component op that pushes whether the component is hidden (1) or shown (0).
 */
public class ComponentQueries {

	static final void handle(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// Pushes one int. The counter moves up one slot and the new top slot, at index sp - 1,
		// gets 1 or 0.
		state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = actor.hidden ? 1 : 0;
	}
}
