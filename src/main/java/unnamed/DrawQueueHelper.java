package unnamed;

/**
 * The by-id form (ScriptCommands.runDrawOp) of the component op that ScriptOps3.executeFrame runs
 * on the current component: LevelType.setStringField.
 */
public class DrawQueueHelper {

	static final void dispatch(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// The dummy argument is dropped, and byte 0 is passed instead.
		LevelType.setStringField(actor, flags, state, (byte) 0);
	}
}
