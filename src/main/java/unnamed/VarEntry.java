/*
 * Holds one table entry's kind, index, value and label, read from a reply buffer, and writes them
 * into the matching ConfigEntry of an EntryTable. readReply and readResponse parse the same
 * layout: a skipped byte, the index int, the kind byte, the value int, a skipped long, the label
 * string and a trailing byte. Every table hook then stores the fields the same way. Until a reply
 * is read, the hooks use the index set by the constructor.
 */
package unnamed;

public class VarEntry extends LoginHandler {

	byte kind;
	int index;
	int value;
	String label;

	@Override
	void sendRequest(EntryTable table, byte bogus) {
		try {
			ConfigEntry e = table.entries[index * 59134669];
			e.flags = kind;
			e.slotIndex = value * 193104717;
			e.label = label;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "amh.c(" + ')');
		}
	}

	@Override
	void onConnect(EntryTable table) {
		ConfigEntry e = table.entries[index * 59134669];
		e.flags = kind;
		e.slotIndex = value * 193104717;
		e.label = label;
	}

	@Override
	void onDisconnect(EntryTable table) {
		ConfigEntry e = table.entries[index * 59134669];
		e.flags = kind;
		e.slotIndex = value * 193104717;
		e.label = label;
	}

	@Override
	void onTimeout(EntryTable table) {
		ConfigEntry e = table.entries[index * 59134669];
		e.flags = kind;
		e.slotIndex = value * 193104717;
		e.label = label;
	}

	@Override
	void readReply(ByteBuffer2 buffer, byte bogus) {
		try {
			buffer.readUnsignedByte((byte) -27);
			index = buffer.readInt(1162222719) * -1955206651;
			kind = buffer.readByte(612165198);
			value = buffer.readInt(1162222719) * -414934579;
			buffer.readLong((short) 16542);
			label = buffer.readString(-728079508);
			buffer.readUnsignedByte((byte) 22);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "amh.m(" + ')');
		}
	}

	@Override
	void handleReply(EntryTable table) {
		ConfigEntry e = table.entries[index * 59134669];
		e.flags = kind;
		e.slotIndex = value * 193104717;
		e.label = label;
	}

	@Override
	void readResponse(ByteBuffer2 buffer) {
		buffer.readUnsignedByte((byte) 10);
		index = buffer.readInt(1162222719) * -1955206651;
		kind = buffer.readByte(1045297679);
		value = buffer.readInt(1162222719) * -414934579;
		buffer.readLong((short) 31670);
		label = buffer.readString(1628889325);
		buffer.readUnsignedByte((byte) 72);
	}

	final ComponentTree tree;

	/**
	 * Pushes 1 or 0 onto the int stack: 1 by default, or the external query's result when that
	 * feature is on and the result is non-null. Any throwable there, including a result that is
	 * not a Boolean, leaves the default.
	 */
	static final void pushBooleanFlag(ScriptState scriptState, byte bogus) {
		try {
			boolean var = true;
			if (client.externalQueryEnabled) {
				try {
					Object object = ExternalQuery.instance.result(2142109045);
					if (null != object)
						var = (Boolean) object;
				} catch (Throwable localObject) {
				}
			}
			scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = var ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "amh.asj(" + ')');
		}
	}

	VarEntry(ComponentTree _tree) {
		try {
			this.tree = _tree;
			index = 1955206651;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "amh.<init>(" + ')');
		}
	}
}
