package unnamed;

/**
 * The by-id form of the target-mask component op (TargetOps.applyWithParent).
 */
public class ScriptCall {

	/** Pops the target flags of the component given by id. */
	static final void invoke(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// Only forwards. Every pop happens in TargetOps.applyWithParent.
		TargetOps.applyWithParent(actor, flags, state, dummy);
	}
}
