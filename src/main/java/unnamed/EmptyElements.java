package unnamed;

/**
 * Key and value pairs read from the files of a named group (ConfigLoader.loadFileEntries); count
 * says how many of the slots are used.
 */
public class EmptyElements {

	public final int[] keys;
	public final int[] values;
	/** Kept scaled; read it as count * 81284827. */
	public int count;

	EmptyElements(int size) {
		this.keys = new int[size];
		this.values = new int[size];
		// Reading count as count * 81284827 gives size back, so every slot starts as used.
		this.count = size * -1563361965;
	}

	/** The id of a new chat entry (WorldEntry.flags): the next of ScriptRunner's entry ids. */
	static int currentTime(int dummy) {
		return ScriptRunner.nextUid();
	}

	/**
	 * Pops whether the component's item model is drawn as the local player wears it (1) or plain
	 * (SpriteRenderer.drawEntry reads useOverride); the component is drawn again.
	 */
	static final void executeFrame(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// The encoded stack pointer drops by one step and then indexes the popped value. Only 1
		// counts as true.
		actor.useOverride = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1;
		// Marked dirty so that the component is drawn again with the new setting.
		Mode.markDirty(actor, dummy);
	}

	/** As {@link #executeFrame}, on a component whose id the script gives. */
	static final void invokeElement(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		executeFrame(actor, flags, state, dummy);
	}
}
