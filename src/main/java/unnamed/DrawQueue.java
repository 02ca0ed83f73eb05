package unnamed;

/**
 * Puts the login screen's interface up when the game state moves to the login screen (17).
 */
public class DrawQueue {

	/**
	 * Makes the login-screen interface (Options.maxDepth) the root interface; reopen is true when
	 * it isn't the root yet or must start afresh (coming from states 8 and 10).
	 */
	static void refresh(boolean reopen, int dummy) {
		// When reopen is false, the current root is left as it is.
		if (reopen) {
			// maxDepth is stored encoded, and this multiplier reads the interface id.
			WorldSwitch.showRoot(ColorIds.sharedConfig.maxDepth * 1972130549, dummy);
		}
	}

	/**
	 * The current-component form of the op whose by-id form is DrawQueueHelper.dispatch
	 * (ScriptCommands.runDrawOp): LevelType.setStringField, as DrawQueueHelper has it.
	 */
	static void enqueue(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		LevelType.setStringField(actor, flags, state, (byte) 0);
	}
}
