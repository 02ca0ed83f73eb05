/*
 * ValueReader whose read methods return -1 when the context's definition is ValueType.NONE and
 * otherwise that definition's decoded value. Three static helpers also act on shared state: one
 * pops an int flag into a settings option, one stores a cycle limit and resets the renderer, one
 * pushes an option value.
 */
package unnamed;

final class OperandEvaluator extends ValueReader
{
	@Override
	Object readDefault(final Context context)
	{
		return context.definition == ValueType.NONE ? -1 : context.definition.decode((byte) 105);
	}

	@Override
	Object readWrapped(final Context context, final byte ignored)
	{
		try
		{
			return context.definition == ValueType.NONE ? -1 : context.definition.decode((byte) 101);
		}
		catch (final RuntimeException e)
		{
			throw ColourTables.wrapException(e, "aee.l("+')');
		}
	}

	@Override
	Object readRaw(final Context context)
	{
		return context.definition == ValueType.NONE ? -1 : context.definition.decode((byte) 82);
	}

	@Override
	Object readPlain(final Context context)
	{
		return context.definition == ValueType.NONE ? -1 : context.definition.decode((byte) 85);
	}

	OperandEvaluator(final ConfigGroup definitions, final int parentId, final boolean hideUnderspecified, final boolean hideSpecified)
	{
		// The last superclass argument is always null here.
		super(definitions, parentId, hideUnderspecified, hideSpecified, null);
	}

	/**
	 * After the option is set, settings are applied and subsystems started; settingsDirty is
	 * cleared only at the end, so an exception earlier leaves it set.
	 */
	static final void restoreState(final ScriptState state, final int ignored)
	{
		try
		{
			// The stack pointer is stored scaled; pop one int and use it as an on/off flag.
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.flagOption, state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1 ? 1 : 0, (byte) 2);
			ClientSettings.apply((short) 9669);
			CommandDispatch.initSubsystems(262144);
			Utf8Codec.flushMonitor((byte) -4);
			client.settingsDirty = false;
		}
		catch (final RuntimeException e)
		{
			throw ColourTables.wrapException(e, "aee.anq("+')');
		}
	}

	static void initCounters(final int cycleLimit, final byte ignored)
	{
		try
		{
			CameraState.cycleLimit = cycleLimit * -1182123501;
			Config.viewportY = -1265261197;
			Config.viewportY = -1265261197;
			Renderer.reset(497318259);
		}
		catch (final RuntimeException e)
		{
			throw ColourTables.wrapException(e, "aee.df("+')');
		}
	}

	static final void pushValue(final ScriptState state, final byte ignored)
	{
		try
		{
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.queriedOption.getValue(-941318582);
		}
		catch (final RuntimeException e)
		{
			throw ColourTables.wrapException(e, "aee.apm("+')');
		}
	}
}
