package unnamed;

/**
 * An entry of an effect technique (ObjectDef keeps two lists of them): a name that the
 * technique's shader sources use and the index it is bound to. Also holds the speed of the
 * scripted camera move: the share per mille of the remaining distance covered each step, where
 * 100 or more jumps to the target at once.
 */
public class ObjectEntry {

	String name;
	int index;

	/** Reads the name (string), then the index (int), as ObjectDef reads its technique. */
	void decode(ByteBuffer2 reader, int unused) {
		// The name must be read before the index, matching the stream order.
		name = reader.readString(0);
		index = reader.readInt(0);
	}

	/**
	 * Stored encoded: read as moveSpeed * 868689411, written as value * -1318374229.
	 */
	static int moveSpeed;

	/** Component op: pops the id of the font that the component's text is drawn with, and redraws it. */
	static final void updateFromStack(Actor actor, ScriptState state, int dummy) {
		// The pointer is lowered before the read, so this pops the top slot rather than reading
		// past it.
		actor.fontId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
		// Without this, the new font shows only on the component's next redraw.
		Mode.markDirty(actor, dummy);
	}

	/** The same op for a component given by id (ImageLoader.invokeComponentAction). */
	static final void applyToActor(Actor actor, ScriptState state, int dummy) {
		updateFromStack(actor, state, dummy);
	}
}
