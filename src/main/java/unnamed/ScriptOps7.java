/*
 * Combines a SlotSource, whose count depends only on whether owner has loaded targetName, with
 * static helpers for a script interpreter. The helpers push and pop values and call frames on a
 * ScriptState, dispatch a component's actor, look up linked cache entries and queue resource
 * requests. Stack counters are accessed only through multiplier constants, and each read and write
 * must keep its pair together.
 */
package unnamed;

public class ScriptOps7 implements SlotSource {

	final String targetName;
	final Archive2 owner;
	public static int nextSequence = 0;

	ScriptOps7(Archive2 owner, String targetName) {
		try {
			this.owner = owner;
			this.targetName = targetName;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "mg.<init>(" + ')');
		}
	}

	@Override
	public int getCount(byte dummy) {
		try {
			if (owner.isLoaded(targetName, (byte) -22)) {
				return 100;
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "mg.m(" + ')');
		}
	}

	@Override
	public Element last() {
		return Element.DEFAULT;
	}

	@Override
	public int size() {
		if (owner.isLoaded(targetName, (byte) -25)) {
			return 100;
		} else {
			return 0;
		}
	}

	@Override
	public Element first() {
		return Element.DEFAULT;
	}

	@Override
	public Element getSlot(byte dummy) {
		try {
			return Element.DEFAULT;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "mg.c(" + ')');
		}
	}

	@Override
	public Element current() {
		return Element.DEFAULT;
	}

	/**
	 * Returns -1 when id has no cached WorldEntry or when its next link is the list sentinel;
	 * otherwise it returns the next entry's flags multiplied by the constant.
	 */
	public static int getLinkedId(int id, byte dummy) {
		try {
			WorldEntry entry = (WorldEntry) ScriptRunner.cache.get(id);
			if (entry == null) {
				return -1;
			} else {
				return entry.next == ScriptRunner.sentinel.sentinel ? -1 : 608603855 * ((WorldEntry) entry.next).flags;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "mg.n(" + ')');
		}
	}

	// Restores the interpreter state from the most recently pushed call frame.
	static final void popFrame(ScriptState state, int dummy) {
		try {
			// With no saved frame, the state is left untouched.
			if (0 == -1018886827 * state.longSp) {
				return;
			}

			// Decrements the frame counter before reading that slot, so frames pop in reverse push
			// order. The script, its instruction and int arrays, the pc and all three local stores
			// are restored together.
			ScriptInterpreter frame = state.widgetStack[(state.longSp -= 2140327933) * -1018886827];
			state.script = frame.script;
			state.instructions = state.script.types;
			state.flagStack = state.script.intValues;
			state.frameId = 1656665189 * frame.pc;
			state.intStackM = frame.intLocals;
			state.objectStack = frame.objectStack;
			state.longStack = frame.longLocals;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "mg.au(" + ')');
		}
	}

	static final void pushValue(ScriptState state, int dummy) {
		try {
			// Increments the int stack counter first and writes to the slot just below the new
			// top, which is the previous top.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -650103683 * ScriptOpcode.sharedLimit;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "mg.asa(" + ')');
		}
	}

	static final void invokeScriptOp(ScriptState state, int dummy) {
		try {
			// state.running chooses vtB over vtA, and the chosen component's actor and flags are
			// passed to Scheduler.dispatch along with the state.
			Component ref = state.running ? state.vtB : state.vtA;
			Scheduler.dispatch(ref.actor, ref.flags, state, 2114195555);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "mg.nx(" + ')');
		}
	}

	public static void loadResource(int id, int priority, boolean urgent, byte dummy) {
		try {
			// Does nothing when a request for id already exists, so repeated calls do not queue
			// duplicates. Otherwise the string check on EntityDef.nativeLoader chooses between
			// ResourceLoader.load and a queued PacketSender built over a ChunkLoader of size 4096
			// on Audio.archive.
			if (LocalCalendar.requests.get(id) == null) {
				if (!EntityDef.nativeLoader.contains("jagtheora", 0)) {
					ResourceLoader.load(id, urgent, (byte) -14);
				} else {
					PacketSender request = new PacketSender(id, new ChunkLoader(4096, Audio.archive, id), priority, urgent);
					request.decoder.setPostProcessingLevel(StringTable.active.getValue((byte) -70), 1431740522);
					LocalCalendar.requests.put(request, id);
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "mg.m(" + ')');
		}
	}

	// Pops a value and stores it on the actor only if it is one of the four accepted modes.
	static final void popAndStoreIfMatch(Actor actor, ActorFlags flags, ScriptState state, byte dummy) {
		try {
			// The value is popped before the check, so a rejected value is still removed from the
			// stack.
			int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			if (1104105953 * Actor.firstMode != value && value != 1928011005 * Actor.secondMode && 1063093221 * Actor.thirdMode != value && value != Actor.fourthMode * -116029789) {
				return;
			}

			actor.type = -57814249 * value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "mg.ib(" + ')');
		}
	}
}
