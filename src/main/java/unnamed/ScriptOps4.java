/*
 * A value reader whose four read methods return -1 when the state's definition is
 * ValueType.VALUE_A or VALUE_B, and otherwise decode that definition. It also holds a script
 * operation that pushes a value taken from an actor onto the frame's int stack.
 */
package unnamed;

final class ScriptOps4 extends ValueReader {

	public static Archive2 sharedCache;

	@Override
	Object readRaw(Context state) {
		if (state.definition == ValueType.VALUE_A || state.definition == ValueType.VALUE_B) {
			return -1;
		} else {
			return state.definition.decode((byte) 53);
		}
	}

	/**
	 * Makes the same choice as readRaw, but rethrows any RuntimeException through
	 * ColourTables.wrapException with a method label.
	 */
	@Override
	Object readWrapped(Context state, byte b) {
		try {
			if (state.definition == ValueType.VALUE_A || state.definition == ValueType.VALUE_B) {
				return -1;
			} else {
				return state.definition.decode((byte) 91);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aec.l(" + ')');
		}
	}

	ScriptOps4(ConfigGroup config, int type, boolean readOnly, boolean allowWrite) {
		super(config, type, readOnly, allowWrite, null);
	}

	@Override
	Object readDefault(Context state) {
		if (state.definition == ValueType.VALUE_A || state.definition == ValueType.VALUE_B) {
			return -1;
		} else {
			return state.definition.decode((byte) 50);
		}
	}

	@Override
	Object readPlain(Context state) {
		if (state.definition == ValueType.VALUE_A || state.definition == ValueType.VALUE_B) {
			return -1;
		} else {
			return state.definition.decode((byte) 127);
		}
	}

	/**
	 * Picks vtB while frame.running is set and vtA otherwise, then pushes a value derived from
	 * that actor's sizeY.
	 */
	static final void pushFieldValue(ScriptState frame, int depth) {
		try {
			Actor slot = (frame.running ? frame.vtB : frame.vtA).actor;
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 1463495207 * slot.sizeY;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aec.pa(" + ')');
		}
	}
}
