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
		if (reopen) {
			WorldSwitch.showRoot(ColorIds.sharedConfig.maxDepth * 1972130549, dummy);
		}
	}

	/**
	 * The component op that sets the script hook run when one of the component's options is chosen
	 * (optionHandler; ResourceCache5.handleObjectAction): pops the hook's signature, its trigger
	 * list if the signature ends in 'Y' (not kept), then its arguments and script id.
	 */
	static void enqueue(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		String signature = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
		if (OperandParser.findSuffix(signature, state, 0) != null) {
			signature = signature.substring(0, signature.length() - 1);
		}
		actor.optionHandler = StringLoader.loadString(signature, state, 0);
	}
}
