/*
 * Wraps one value decoded with a medium read and reports LoaderState.STATE_M from every provider
 * method. Static helpers flush two shared caches, run script operations that pop from and push to
 * the int stack, and register entries. registerEntry creates a world entry through a channel kept
 * per key, then files it in a cache and appends it to a list.
 */
package unnamed;

public class ParamDef implements OptionProvider {
	public final int value;

	@Override
	public LoaderState pick(int unused) {
		try {
			return LoaderState.STATE_M;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kk.c(" + ')');
		}
	}

	ParamDef(int value) {
		super();

		try {
			// Stored multiplied by a constant rather than as the decoded number.
			this.value = value * -961935777;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kk.<init>(" + ')');
		}
	}

	public static ParamDef read(ByteBuffer2 buffer) {
		int value = buffer.readMedium((byte) 69);
		return new ParamDef(value);
	}

	@Override
	public LoaderState secondary() {
		return LoaderState.STATE_M;
	}

	@Override
	public LoaderState primary() {
		return LoaderState.STATE_M;
	}

	/**
	 * Each cache is locked on its own, so the first lock is released before the second is taken
	 * and the two are never held together.
	 */
	public static void flushBoth(byte unused) {
		try {
			synchronized (Caches.first) {
				Caches.first.flush((byte) 117);
			}

			synchronized (Caches.second) {
				Caches.second.flush((byte) 71);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kk.o(" + ')');
		}
	}

	static final void applyCommand(ScriptState state, byte unused) {
		try {
			// Pops the packed id and splits it the same way as dispatchOp, passing both parts to
			// ScriptOps5.loadFromStack.
			int packed = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			ScriptOps5.loadFromStack(Config2.getActor(packed, (byte) -100),
					ScriptOps2.scriptTable[packed >> 16], state, -1474180677);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kk.fh(" + ')');
		}
	}

	static final void pushLookup(ScriptState state, int unused) {
		try {
			// The counter is stepped up first, so the rescaled counter minus one is the newly
			// claimed top slot.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = GameLogic.getCurrentWorld(-389323313)
					.getValue((byte) 0);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kk.ala(" + ')');
		}
	}

	static final void pushConvert(ScriptState state, int unused) {
		try {
			// Pops a key and pushes its lookup result into the same slot, leaving the stack depth
			// unchanged.
			int key = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.resolver.lookup(key,
					996762312);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kk.auv(" + ')');
		}
	}

	public static void registerEntry(int key, int kind, String first, String second, String third, String fourth, String fifth, int extra, byte unused) {
		try {
			// One channel per key: the first call for a key creates and stores it, and later calls
			// reuse it.
			MessageChannel factory = (MessageChannel) ScriptRunner.entries.get(key);
			if (null == factory) {
				factory = new MessageChannel();
				ScriptRunner.entries.put(key, factory);
			}

			WorldEntry entry = factory.create(key, kind, first, second, third, fourth, fifth, extra, (byte) 81);
			// The entry is cached under its rescaled flags and also appended after the sentinel
			// node, then the refresh tick is stamped.
			ScriptRunner.cache.putNode(entry, entry.flags * 608603855);
			ScriptRunner.sentinel.pushBack(entry, (byte) -120);
			client.lastRefreshTick = client.tickCount * -531694491;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kk.l(" + ')');
		}
	}
}
