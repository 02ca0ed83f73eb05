/*
 * Seven distinct DecoderState markers with no state, compared by identity. Static helpers sit
 * alongside them. One writes a fixed sequence of ints into a ByteStream, drawn from many archive
 * lookups and two option reads. The others are script handlers that pop from and push to a
 * ScriptState's int and object stacks. A last helper returns DisplayMode3 values in a set order.
 */
package unnamed;

public class DecoderState
{
	public static final DecoderState STATE_A;
	public static final DecoderState STATE_B = new DecoderState();
	public static final DecoderState STATE_F;
	public static final DecoderState STATE_C = new DecoderState();
	public static final DecoderState STATE_E;
	public static final DecoderState STATE_D;
	public static final DecoderState STATE_G;

	static
	{
		STATE_D = new DecoderState();
		STATE_E = new DecoderState();
		STATE_A = new DecoderState();
		STATE_F = new DecoderState();
		STATE_G = new DecoderState();
	}

	DecoderState()
	{
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jx.<init>(" + ')');
		}
	}

	/**
	 * Writes one int per source in a fixed order, so any reader must take them in the same order.
	 * When ClientConfig3.debugEnabled is true, two entries are left out, and the stream is two
	 * ints shorter.
	 */
	static void registerDefaults(ByteStream stream, int unused)
	{
		try {
			stream.writeInt(ScriptOps2.scriptCache.lookup((byte)4), -151444096);
			stream.writeInt(IntCodec.connection.lookup((byte)18), -32342354);
			stream.writeInt(WorldInfo.configArchive.lookup((byte)80), -754269053);
			stream.writeInt(ScriptOps4.sharedCache.lookup((byte)30), -1597297371);
			stream.writeInt(TimedAction.cacheTable.lookup((byte)92), 741069526);
			stream.writeInt(ClientMessages.sourceStore.lookup((byte)20), 1552140496);
			stream.writeInt(Archive.archiveCache.lookup((byte)19), 2032199937);
			stream.writeInt(CacheUpdater.sharedQueue.lookup((byte)12), -1733431619);
			stream.writeInt(SceneRenderer.sharedHandler.lookup((byte)97), -1686133504);
			stream.writeInt(ResourceStore.resourceArchive.lookup((byte)34), -1972991108);
			stream.writeInt(ResourceCache.optionalArchive.lookup((byte)59), -211530699);
			// Leaving this entry out in debug mode moves every later int up one slot.
			if (!ClientConfig3.debugEnabled) {
				stream.writeInt(IndexHandles.archive.lookup((byte)125), -564894740);
			}

			stream.writeInt(GameStateTask.pendingRequest.lookup((byte)28), 145361262);
			stream.writeInt(CoordinateTracker.sharedQueue.lookup((byte)43), -137537559);
			stream.writeInt(ArchiveId.sharedArchive.lookup((byte)7), 1669506206);
			stream.writeInt(Tier.sharedArchive.lookup((byte)5), -2093759585);
			stream.writeInt(ItemSpriteDef.spriteArchive.lookup((byte)112), -513705044);
			stream.writeInt(NameCodec.clientLinker.lookup((byte)113), 1406774736);
			stream.writeInt(ObjectDef.textureStore.lookup((byte)109), 815201902);
			stream.writeInt(LoaderRegistry.sharedProfile.lookup((byte)7), -1282064810);
			stream.writeInt(Slot.sharedBuffer.lookup((byte)113), 1861439139);
			stream.writeInt(ToggleState.defaultStyle.lookup((byte)56), -529892961);
			stream.writeInt(ArchiveSlot.archive.lookup((byte)95), 533271631);
			stream.writeInt(NpcAvatar.avatarArchive.lookup((byte)10), 445772103);
			stream.writeInt(ConfigLoader.configStore.lookup((byte)32), -365660543);
			stream.writeInt(ArchiveCache.sharedStore.lookup((byte)29), -2037164024);
			stream.writeInt(TileEntry.archive.lookup((byte)107), -204147961);
			stream.writeInt(FontIds.fontArchive.lookup((byte)25), -794987709);
			// These two ints come from option and state reads, not from an archive lookup.
			stream.writeInt(ClientOptions.getOption((byte)-26), 1567524123);
			stream.writeInt(PacketSenders.getHeStateValue(1411420306), 1513518932);
			stream.writeInt(ScriptOps6.archive.lookup((byte)57), -1914466629);
			stream.writeInt(Audio.archive.lookup((byte)113), -604035358);
			stream.writeInt(GameStateKind.archive.lookup((byte)127), -426780474);
			// Two zeros are written at fixed positions in the sequence.
			stream.writeInt(0, 283028144);
			stream.writeInt(0, -1139858741);
			// This second debug-only entry is the last int written.
			if (!ClientConfig3.debugEnabled) {
				stream.writeInt(Flaggable.cache.lookup((byte)75), 1081495875);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jx.ao(" + ')');
		}
	}

	/**
	 * Moves the object stack pointer down and stores the value found there as the actor's text.
	 */
	static final void setName(Actor actor, ActorFlags flags, ScriptState state, int unused)
	{
		try {
			// A non-String stack value throws ClassCastException, which is wrapped; a null value
			// is stored as a null name. The name is the component's text, the one it draws.
			actor.text = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jx.jk(" + ')');
		}
	}

	/**
	 * Pushes client.sessionId, or an empty string when it is null. Both branches push a non-null
	 * value, so scripts never see null here.
	 */
	static final void pushSessionId(ScriptState state, int unused)
	{
		try {
			if (client.sessionId != null) {
				state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = client.sessionId;
			} else {
				state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = "";
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jx.yp(" + ')');
		}
	}

	/**
	 * Pops two ints and pushes their product, with the lower slot as the left operand. Overflow
	 * wraps in 32-bit arithmetic: 65536 * 65536 pushes 0.
	 */
	static final void multiplyTop(ScriptState state, int unused)
	{
		try {
			state.intSpCounter -= -821458770;
			int left = state.intValues[state.intSpCounter * 1482319719];
			int right = state.intValues[state.intSpCounter * 1482319719 + 1];
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = left * right;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jx.aab(" + ')');
		}
	}

	/**
	 * Pushes one int read by readValue from the shared settings root, without popping anything.
	 */
	static final void pushDayValue(ScriptState state, int unused)
	{
		try {
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.settingsRoot.readValue(-965759266);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jx.apy(" + ')');
		}
	}

	/**
	 * Pops a string and pushes 1 or 0. The external call runs only when
	 * client.externalCallsEnabled is set. A disabled setting, a thrown failure or a null result
	 * all push 0. A non-Boolean result throws ClassCastException inside the inner try, which is
	 * swallowed, so it also pushes 0.
	 */
	static final void pushFlagFromScript(ScriptState state, int unused)
	{
		try {
			boolean flag = false;
			String argument = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			if (client.externalCallsEnabled) {
				try {
					Object result = Opcode.CODE_8.invoke(new Object[]{argument}, -1614078792);
					if (result != null) {
						flag = (Boolean)result;
					}
				} catch (Throwable ignored) {
				}
			}

			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = flag ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jx.atv(" + ')');
		}
	}

	/**
	 * Pushes counterA and then counterB, so counterB ends on top.
	 */
	static final void pushClientCounters(ScriptState state, int unused)
	{
		try {
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.counterA;
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.counterB;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jx.aqu(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, so a caller may change it without affecting others. The
	 * order is fixed, and it does not follow the numbers in the mode names.
	 */
	public static DisplayMode3[] getSizes(int unused)
	{
		try {
			return new DisplayMode3[]{DisplayMode3.MODE_0, DisplayMode3.MODE_3, DisplayMode3.MODE_7, DisplayMode3.MODE_2, DisplayMode3.MODE_1, DisplayMode3.MODE_5, DisplayMode3.MODE_4, DisplayMode3.MODE_6};
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jx.m(" + ')');
		}
	}

	/** The name the wrappers call {@link #setName} by. */
	static final void invoke(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		setName(actor, flags, state, 0);
	}
}
