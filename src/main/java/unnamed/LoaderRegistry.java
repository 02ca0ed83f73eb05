/*
 * Decodes a counted list of typed entries from a buffer. A leading unsigned byte gives the count,
 * and ConfigHolder supplies the table of loader states. Each entry then reads one byte that picks
 * a state, and readEntry dispatches on that state to a type-specific reader that consumes the
 * entry's payload. readEntriesShort and readEntriesAlt repeat readEntries without its error
 * wrapping, and readEntryOf does the same for readEntry. loadStringOperand is a static script
 * helper that pops a string and stores it, along with any parsed arguments, on an actor.
 */
package unnamed;

public class LoaderRegistry {
	/**
	 * Entries are filled in stream order. An element is null when its type byte selects a state
	 * that no branch matches.
	 */
	public OptionProvider[] entries;
	public static Archive2 sharedProfile;

	LoaderRegistry() {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zx.<init>(" + ')');
		}
	}

	void readEntries(ByteBuffer2 buffer, int dummy) {
		try {
			// The count is one unsigned byte, so there are 0 to 255 entries. A zero count gives an
			// empty array, and nothing more is read.
			entries = new OptionProvider[buffer.readUnsignedByte((byte) 20)];
			// The state table is indexed by each entry's type byte. A byte at or beyond its length
			// throws ArrayIndexOutOfBoundsException, which is wrapped below.
			LoaderState[] states = ConfigHolder.getAllTypes(2013232343);

			for (int index = 0; index < entries.length; ++index) {
				// The type byte is read while evaluating the arguments, before readEntry runs, so
				// it always comes ahead of the entry's payload in the stream.
				entries[index] = readEntry(buffer, states[buffer.readUnsignedByte((byte) -12)], 65280);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zx.m(" + ')');
		}
	}

	OptionProvider readEntryOf(ByteBuffer2 buffer, LoaderState state) {
		if (LoaderState.STATE_M == state) {
			return ParamDef.read(buffer);
		} else if (LoaderState.STATE_C == state) {
			return ComponentDef.convertDefinition(buffer, 634640561);
		} else if (LoaderState.STATE_L == state) {
			return SceneTracker.decodeState(buffer, -783565805);
		} else if (LoaderState.STATE_Q == state) {
			return MessageMode.readEntry(buffer, -2030829961);
		} else if (state == LoaderState.STATE_B) {
			return AbstractRenderer.readKey(buffer, 83979853);
		} else if (state == LoaderState.STATE_K) {
			return ObjectTemplate.readFromStream(buffer);
		} else if (state == LoaderState.STATE_J) {
			return PacketSenders.readStatusPacket(buffer, -2036259935);
		} else if (state == LoaderState.STATE_Y) {
			return Opcode.readRecord(buffer, (short) 255);
		} else if (state == LoaderState.STATE_S) {
			return ScriptOps8.readSequenceHeader(buffer, -1918996210);
		} else if (LoaderState.STATE_X == state) {
			return TileDescriptor.readConfig(buffer);
		} else {
			// A state that matches no branch, including null, returns null without consuming
			// bytes. The next entry's type byte is then read from where this payload would have
			// started.
			return state == LoaderState.STATE_N ? ArrayUtil.decodeDefinition(buffer, -2013467318) : null;
		}
	}

	/**
	 * States are compared by identity. Each branch leaves the buffer position wherever its reader
	 * stops, and the next entry is read from there.
	 */
	OptionProvider readEntry(ByteBuffer2 buffer, LoaderState state, int extra) {
		try {
			if (LoaderState.STATE_M == state) {
				return ParamDef.read(buffer);
			} else if (LoaderState.STATE_C == state) {
				return ComponentDef.convertDefinition(buffer, 634640561);
			} else if (LoaderState.STATE_L == state) {
				return SceneTracker.decodeState(buffer, -783565805);
			} else if (LoaderState.STATE_Q == state) {
				return MessageMode.readEntry(buffer, -2030829961);
			} else if (state == LoaderState.STATE_B) {
				return AbstractRenderer.readKey(buffer, 83979853);
			} else if (state == LoaderState.STATE_K) {
				return ObjectTemplate.readFromStream(buffer);
			} else if (state == LoaderState.STATE_J) {
				return PacketSenders.readStatusPacket(buffer, -2056322583);
			} else if (state == LoaderState.STATE_Y) {
				return Opcode.readRecord(buffer, (short) 255);
			} else if (state == LoaderState.STATE_S) {
				return ScriptOps8.readSequenceHeader(buffer, -1348476955);
			} else if (LoaderState.STATE_X == state) {
				return TileDescriptor.readConfig(buffer);
			} else {
				return state == LoaderState.STATE_N ? ArrayUtil.decodeDefinition(buffer, -2013467318) : null;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zx.c(" + ')');
		}
	}

	void readEntriesShort(ByteBuffer2 buffer) {
		entries = new OptionProvider[buffer.readUnsignedByte((byte) -37)];
		LoaderState[] states = ConfigHolder.getAllTypes(2013232343);

		for (int index = 0; index < entries.length; ++index) {
			entries[index] = readEntry(buffer, states[buffer.readUnsignedByte((byte) -15)], 65280);
		}

	}

	void readEntriesAlt(ByteBuffer2 buffer) {
		entries = new OptionProvider[buffer.readUnsignedByte((byte) -38)];
		LoaderState[] states = ConfigHolder.getAllTypes(2013232343);

		for (int index = 0; index < entries.length; ++index) {
			entries[index] = readEntry(buffer, states[buffer.readUnsignedByte((byte) 22)], 65280);
		}

	}

	static final void loadStringOperand(Actor actor, ActorFlags scriptFlags, ScriptState scriptFrame, int i) {
		try {
			// Pops the top value off the object stack by lowering its pointer, then casts it to
			// String.
			String str = (String) scriptFrame.objectValues[(scriptFrame.objectSp -= -1650705371) * -290357331];
			int[] args = OperandParser.parseArguments(str, scriptFrame, (byte) -74);
			if (null != args) {
				// When arguments were parsed, the string's last character is dropped before
				// loading. For example, a five-character string keeps its first four.
				str = str.substring(0, str.length() - 1);
			}

			actor.stringOperand = StringLoader.load(str, scriptFrame, 1787839437);
			actor.operandArgs = args;
			// The flag is set only after both the operand and its arguments are stored, and a
			// failure in load leaves it unchanged.
			actor.hasStringOperand = true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zx.mp(" + ')');
		}
	}
}
