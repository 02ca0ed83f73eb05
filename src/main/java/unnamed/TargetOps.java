package unnamed;

/**
 * The component ops that set how the component behaves as a spell or item target: which
 * kinds of entity it may be used on, and the name shown after the target verb.
 */
public class TargetOps {

	/**
	 * Pops the target mask; RenderTarget.apply hands it on as the selected target's flags when
	 * the component is chosen as a target.
	 */
	static final void applyWithParent(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// Pops one int from the int stack; the object stack is left as it is.
		actor.targetFlags = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * 1383480889;
	}

	/** Pops the name that the examine line shows for the component as a target. */
	static final void invoke(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// Pops one string and stores it unchecked; a null on the stack is kept as null.
		actor.displayName = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
	}
}
