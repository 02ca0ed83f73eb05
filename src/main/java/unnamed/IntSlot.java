/*
 * Keeps one int field, position, which setState, writeByte and writeInt store multiplied by one
 * constant and getOffset, getLength and getValue read back multiplied by another; refresh is the
 * only method that branches on it. Every other override returns a fixed 1 or true. Two static
 * helpers serve scripts: one takes an int from a ScriptState's int stack and passes it to
 * Progress.refreshKeyState, and the other hands the chosen component's actor to CommandDispatch.
 */
package unnamed;

public class IntSlot extends StreamCodec {

	static final void executeStackOp(ScriptState state, int arg) {
		try {
			// The counter is changed in place before it is used as the index, so the adjusted
			// value stays in state after this read.
			int color = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			Progress.refreshKeyState(color, -1142556401);
		} catch (RuntimeException exception) {
			// Any RuntimeException is rethrown through ColourTables.wrapException with a short
			// method tag, the pattern used throughout these files.
			throw ColourTables.wrapException(exception, "ahp.ami(" + ')');
		}
	}

	public boolean isEnabled(int arg0) {
		try {
			return true;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ahp.r(" + ')');
		}
	}

	@Override
	int getLimit() {
		return 1;
	}

	static void setupFrame(int i, int value, int arg) {
		try {
			// Gets the event for kind 7 and index i from InterfaceLoader, marks it active, then
			// stores value, multiplied, in argA.
			ScriptEvent event = InterfaceLoader.fireInterfaceReloadEvent(7, i);
			event.markActive((byte) 0);
			event.argA = value * -1741260507;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ahp.at(" + ')');
		}
	}

	@Override
	public int getState(int mask, int arg) {
		try {
			return 1;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ahp.c(" + ')');
		}
	}

	static final void dispatchRecord(ScriptState state, int arg) {
		try {
			// running selects the source component: vtB while running, vtA otherwise.
			Component info = (state.running ? state.vtB : state.vtA);
			Actor val = info.actor;
			CommandDispatch.storeSceneValue(val, state, 1222806433);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ahp.rv(" + ')');
		}
	}

	public void refresh(byte arg) {
		try {
			// Read-back values 0 and 1 are left as they are; anything else is replaced by
			// computeLimit's result, stored with the same multiplier setState uses.
			if (1 != position * 2034617147 && 0 != position * 2034617147)
				position = computeLimit(-624475215) * -679946765;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception,
					"ahp.e(" + ')');
		}
	}

	@Override
	void setState(int mask, int arg) {
		try {
			// setState, writeByte and writeInt all overwrite position the same way, so whichever
			// is called last wins.
			position = mask * -679946765;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ahp.j(" + ')');
		}
	}

	@Override
	void writeByte(int arg0) {
		position = arg0 * -679946765;
	}

	@Override
	int computeLimit(int arg0) {
		try {
			return 1;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ahp.m(" + ')');
		}
	}

	public IntSlot(DataBuffer buffer) {
		super(buffer);
	}

	public IntSlot(int bitCount, DataBuffer buffer) {
		super(bitCount, buffer);
	}

	public static final int ON = 1;
	public static final int OFF = 0;

	@Override
	int getFlags() {
		return 1;
	}

	@Override
	void writeInt(int arg0) {
		position = arg0 * -679946765;
	}

	@Override
	public int readShort(int arg) {
		return 1;
	}

	public int getOffset() {
		return 2034617147 * position;
	}

	public int getLength() {
		return 2034617147 * position;
	}

	public int getValue(int arg0) {
		try {
			return 2034617147 * position;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "ahp.a(" + ')');
		}
	}

	@Override
	public int readByte(int arg) {
		return 1;
	}

	@Override
	public int readInt(int arg) {
		return 1;
	}

	public boolean isActive() {
		return true;
	}

	@Override
	int getPosition() {
		return 1;
	}
}
