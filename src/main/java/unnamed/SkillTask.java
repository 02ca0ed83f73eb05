/*
 * Every readiness or interaction query asks NanoClock.sharedHandler to activate entry entityId
 * with the variant and then answers true, and draw or update releases that entry. Two static
 * script ops follow. One measures a text offset with the actor's font metrics; the other pushes
 * the length of a definition's key array.
 */
package unnamed;

/**
 * Cutscene step (type 30) that plays sound entityId variant times (-1 for ever): while the cutscene
 * loads it has the mixer keep the sound waiting (Audio.activateEntry), and running it starts it.
 */
public class SkillTask extends Widget {

	final int	entityId;
	final int	variant;

	@Override
	boolean isInteractive() {
		
		NanoClock.sharedHandler.activateEntry(-988018871 * entityId, variant * 250422915,
				378943703);
		// Always true, so a caller polling these methods never waits on this widget, but each poll
		// repeats the activate call.
		return true;
	}

	@Override
	public void update(int unused) {
		try {
			NanoClock.sharedHandler.releaseEntry(-988018871 * entityId, -1690522042);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acp.c()");
		}
	}

	@Override
	public void draw() {
		
		NanoClock.sharedHandler.releaseEntry(entityId * -988018871, 583230854);
	}

	@Override
	boolean isReady(byte unused) {
		try {
			NanoClock.sharedHandler.activateEntry(-988018871 * entityId, variant * 250422915,
					378943703);
			return true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acp.j()");
		}
	}

	SkillTask(ByteBuffer2 buffer) {
		
		super(buffer);
		try {
			entityId = buffer.readInt(1162222719) * 696490745;
			variant = buffer.readByte((byte) 18) * 870635563;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acp.<init>()");
		}
	}

	@Override
	boolean isEnabled() {
		
		NanoClock.sharedHandler.activateEntry(-988018871 * entityId, variant * 250422915,
				378943703);
		return true;
	}

	@Override
	boolean canFocus() {
		
		NanoClock.sharedHandler.activateEntry(-988018871 * entityId, variant * 250422915,
				378943703);
		return true;
	}

	// Pops two ints from the script stack and pushes the computed offset.
	static final void invokeScriptOp(Actor actor, ScriptState state, int unused) {
		try {
			FontMetrics metrics = actor.getFontMetrics(ResourceIndex.fonts, client.fontArchive, (byte) 90);
			// The first pop takes the top of the stack, so scripts push index before offset.
			// Metrics are fetched before any pop, so if fetching them fails the stack is
			// unchanged.
			int offset = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			int result = metrics.getOffsetForX(actor.text, 439139681 * actor.sizeX,
					960697577 * actor.height, index, offset, NameIconSprites.images, 2116664577);
			// Incrementing first and then subtracting one writes into the slot just freed. The net
			// effect of the op is two pops and one push.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = result;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acp.qr()");
		}
	}

	static final void pushArrayLength(ScriptState state, int unused) {
		try {
			int identifier = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			DefinitionTable definition
					= TypeRegistry.overlay.getDefinition(identifier, 343897072);
			// A definition without keys counts as length 0. Either way the stack depth is
			// unchanged: one pop and one push, for example 3 for a three-key array.
			if (null == definition.keys) {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
			} else {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719
						- 1] = definition.keys.length;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acp.aey()");
		}
	}

}
