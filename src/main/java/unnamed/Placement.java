/*
 * Three placement kinds, compared by identity, that turn an item size into an offset within the
 * available space. The available space is the larger of the scene counter value and a fallback
 * supplied by the caller. The class also holds static script handlers and small parsing and sizing
 * helpers.
 */
package unnamed;

public class Placement
{
	static final Placement NONE_J = new Placement();
	static final Placement CENTERED = new Placement();
	static final Placement TRAILING = new Placement();
	public static EntryTable sharedSprite;

	/**
	 * NONE_J gives 0. TRAILING places the item flush against the far end. CENTERED splits the
	 * leftover space evenly, with integer division rounding toward zero. Example: with 100
	 * available and size 30, TRAILING gives 70 and CENTERED gives 35. A size of 130 gives -30 and
	 * -15, so an item larger than the space gets a negative offset.
	 */
	public int computeAligned(int size, int fallback)
	{
		// Taking the larger value lets fallback act as a floor on the available space.
		int available = SceneMode.counter * 963058943 > fallback ? SceneMode.counter * 963058943 : fallback;
		if (this == NONE_J) {
			return 0;
		} else if (TRAILING == this) {
			return available - size;
		} else {
			// Any instance other than the three constants also gives 0.
			return CENTERED == this ? (available - size) / 2 : 0;
		}
	}

	/**
	 * Same computation as computeAligned.
	 */
	public int computeOffset(int size, int fallback)
	{
		int available = SceneMode.counter * 963058943 > fallback ? SceneMode.counter * 963058943 : fallback;
		if (this == NONE_J) {
			return 0;
		} else if (TRAILING == this) {
			return available - size;
		} else {
			return CENTERED == this ? (available - size) / 2 : 0;
		}
	}

	/**
	 * Same computation as computeAligned; the third argument is ignored.
	 */
	public int offsetFor(int size, int fallback, int dummy)
	{
		int available = SceneMode.counter * 963058943 > fallback ? SceneMode.counter * 963058943 : fallback;
		if (this == NONE_J) {
			return 0;
		} else if (TRAILING == this) {
			return available - size;
		} else {
			return CENTERED == this ? (available - size) / 2 : 0;
		}
	}

	/**
	 * Returns a new array in declaration order on each call.
	 */
	public static Placement[] values()
	{
		return new Placement[]{NONE_J, CENTERED, TRAILING};
	}

	public static Placement[] valuesCopy()
	{
		return new Placement[]{NONE_J, CENTERED, TRAILING};
	}

	public static Placement[] valuesAlt()
	{
		return new Placement[]{NONE_J, CENTERED, TRAILING};
	}

	/**
	 * Same computation as computeAligned, with failures wrapped.
	 */
	public int resolve(int size, int fallback, int unused)
	{
		try {
			int available = SceneMode.counter * 963058943 > fallback ? SceneMode.counter * 963058943 : fallback;
			if (this == NONE_J) {
				return 0;
			} else if (TRAILING == this) {
				return available - size;
			} else {
				return CENTERED == this ? (available - size) / 2 : 0;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ka.c(" + ')');
		}
	}

	/**
	 * Parses sequence as a base-10 int through NodeIterator2.parseRadix.
	 */
	public static int parse(CharSequence sequence, int unused)
	{
		try {
			return NodeIterator2.parseRadix(sequence, 10, true, (byte)-85);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ka.l(" + ')');
		}
	}

	/**
	 * Pops one int, stores it as the option under the settings' default key, applies the settings,
	 * and sets client.settingsDirty.
	 */
	static final void clearOptions(ScriptState state, int unused)
	{
		try {
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.defaultKey, state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)2);
			ClientSettings.apply((short)17696);
			client.settingsDirty = true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ka.ant(" + ')');
		}
	}

	/**
	 * Returns 20 only when the value's ordinal id reads 2. In every other case, including null, it
	 * returns 12.
	 */
	static final int sizeFor(ValueEnum value, short unused)
	{
		try {
			if (null == value) {
				return 12;
			} else {
				switch (952633145 * value.ordinalId) {
					case 2:
						return 20;
					default:
						return 12;
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ka.m(" + ')');
		}
	}

	/**
	 * Pops an animation group id and pushes minFrame, minOffset, maxFrame and maxOffset in that
	 * order. If AnimationGroups.lookup finds no group, it pushes four zeros instead, so callers
	 * always pop four.
	 */
	static final void pushBounds(ScriptState state, int unused)
	{
		try {
			AnimationGroup group = AnimationGroups.lookup(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719]);
			if (null == group) {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
			} else {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = group.minFrame * 219733397;
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1017960145 * group.minOffset;
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = group.maxFrame * -1741001739;
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = group.maxOffset * 1587526511;
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ka.agf(" + ')');
		}
	}

	/**
	 * Pops a string and passes it to Opcode.CODE_1 only when external calls are enabled. Any
	 * Throwable from that call is dropped, and nothing is pushed in either case.
	 */
	static final void invokeStringOp(ScriptState state, int unused)
	{
		try {
			String argument = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			if (client.externalCallsEnabled) {
				try {
					Opcode.CODE_1.invoke(new Object[]{argument}, -799600565);
				} catch (Throwable ignored) {
				}
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ka.atq(" + ')');
		}
	}

	Placement()
	{
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ka.<init>(" + ')');
		}
	}

	/** offsetFor under the name the tooltip code uses. */
	public int computeCentered(int size, int fallback, int dummy)
	{
		return offsetFor(size, fallback, dummy);
	}
}
