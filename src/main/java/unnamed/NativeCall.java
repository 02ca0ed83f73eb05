package unnamed;

/**
 * Script helpers: the bit test op; the component op that sets how many client ticks a press must be held
 * before the component starts to be dragged (Context's drag handling reads it as dragDelay); the
 * vertical scroll that puts the dragged component at the mouse when DateUtils.refresh draws it again on
 * top (read as frameCount * 449221973), and the
 * component op that sets how many client ticks a press must be held before the component starts
 * to be dragged (Context's drag handling reads it as dragDelay).
 */
public class NativeCall {
	static int frameCount;

	/** Whether bit bit of value is set. */
	static boolean compareSlots(int value, int bit, int dummy) {
		return (value & 1 << bit) != 0;
	}

	/** Pops the delay in ticks into the component. */
	static final void execute(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		actor.dragDelay = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * 1741529569;
	}

	/** The name the IF_ form calls {@link #execute} by. */
	static final void invoke(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		execute(actor, flags, state, dummy);
	}
}
