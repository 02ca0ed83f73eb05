package unnamed;

/**
 * Script helpers: the bit test op; the vertical scroll that puts the dragged component at the
 * mouse when DateUtils.refresh draws it again on top (read as frameCount * 449221973); and the
 * component op that sets the component's resume hook, the script that TextUtil2.enqueueAction
 * queues when another script asks for it.
 */
public class NativeCall {
	static int frameCount;

	/** Whether bit bit of value is set. */
	static boolean compareSlots(int value, int bit, int dummy) {
		// Java takes the shift count mod 32, so a bit of 32 tests bit 0.
		return (value & 1 << bit) != 0;
	}

	/**
	 * Pops the hook's signature, its trigger list if the signature ends in 'Y' (not kept), then
	 * its arguments and script id.
	 */
	static final void execute(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		String signature = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
		// The trailing trigger marker is cut off before the hook is loaded.
		if (OperandParser.findSuffix(signature, state, 0) != null) {
			signature = signature.substring(0, signature.length() - 1);
		}
		// The new hook replaces any hook the actor already held.
		actor.pendingTask = StringLoader.loadString(signature, state, 0);
	}

	/** The name the IF_ form calls {@link #execute} by. */
	static final void invoke(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		execute(actor, flags, state, dummy);
	}
}
