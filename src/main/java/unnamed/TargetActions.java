package unnamed;

/**
 * The component op that sets the target verb (e.g. "Cast"), shown in place of "Use" when the
 * component is chosen as a target (SpriteLoader.getDisplayTag).
 */
public class TargetActions {

	/** Pops the verb; a blank verb falls back to the default. */
	static final void apply(Actor actor, ScriptState state, int dummy) {
		// The popped string is stored as it is, and one object slot is dropped.
		actor.tagText = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
	}
}
