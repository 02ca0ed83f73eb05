/*
 * Static holder for script operation helpers, and its constructor throws so no instance is made.
 * The exec methods read or write the ScriptState int stack. getValues returns a new array of
 * fourteen MessageType constants on each call.
 */
package unnamed;

public class VmOps {

	public static final int VALUE = 5;

	VmOps() throws Throwable {
		throw new Error();
	}

	public static void setStore(Archive2 store, int argument) {
		ObjectDefinition4.fileStore = store;
	}

	static final void execSetField(Actor actor, ActorFlags flags, ScriptState state, byte argument) {
		// Pops one int and stores it, scaled, as the actor's speed.
		actor.speed = -2019982829 * state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
	}

	static final void execOpen(ScriptState state, byte argument) {
		LocationDefinition.openList((state.running ? state.vtB : state.vtA).actor, state, (short) -4131);
	}

	static final void execCompare(ScriptState state, int argument) {
		// Pops two ints, compares them through compareSlots, and pushes 1 or 0, so the stack ends
		// one shorter.
		state.intSpCounter -= -821458770;
		int val1 = state.intValues[state.intSpCounter * 1482319719];
		int val2 = state.intValues[state.intSpCounter * 1482319719 + 1];
		state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (NativeCall.compareSlots(val1, val2, -1870291969) ? 1 : 0);
	}

	static MessageType[] getValues(int arg) {
		return new MessageType[] {MessageType.LOG, MessageType.DEBUG, MessageType.CLAN, MessageType.PUBLIC, MessageType.PRIVATE, MessageType.ITEM, MessageType.ENGINE, MessageType.GAME, MessageType.TRADE, MessageType.NPC, MessageType.WARNING, MessageType.ALERT, MessageType.FRIEND, MessageType.SYSTEM};
	}
}
