/*
 * Reads one configuration update from the stream and writes it into a ConfigEntry. Each read
 * override takes index, kind, count, one discarded byte and a label. Each table override stores
 * kind as flags, count as slotIndex and label into the entry selected by index.
 */
package unnamed;

public class RectEntry extends LoginHandler {

	byte kind;

	final ComponentTree tree;

	int index;

	String label;

	int count;

	@Override
	void onDisconnect(EntryTable table) {
		// An index past the table's end throws ArrayIndexOutOfBoundsException and an empty slot
		// throws NullPointerException; this override does not wrap either.
		final ConfigEntry entry = table.entries[index * 1398897437];
		entry.flags = kind;
		entry.slotIndex = count * -1404586945;
		entry.label = label;
	}

	@Override
	void readReply(ByteBuffer2 stream, byte check) {
		try {
			index = stream.readUnsignedShort(1162222719) * -1388503243;
			kind = stream.readByte(1138981363);
			count = stream.readUnsignedShort(1162222719) * 828022807;
			// Read and thrown away so that the stream is positioned at the label string.
			stream.readUnsignedByte((short) 31233);
			label = stream.readString(-1650611453);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("alc.m(").append(')').toString());
		}
	}

	@Override
	void onTimeout(EntryTable table) {
		final ConfigEntry entry = table.entries[index * 1398897437];
		entry.flags = kind;
		entry.slotIndex = count * -1404586945;
		entry.label = label;
	}

	@Override
	void readResponse(ByteBuffer2 stream) {
		index = stream.readUnsignedShort(1162222719) * -1388503243;
		kind = stream.readByte(-1727875498);
		count = stream.readUnsignedShort(1162222719) * 828022807;
		stream.readUnsignedByte((short) 7451);
		label = stream.readString(-108582120);
	}

	@Override
	void onConnect(EntryTable table) {
		final ConfigEntry entry = table.entries[index * 1398897437];
		entry.flags = kind;
		entry.slotIndex = count * -1404586945;
		entry.label = label;
	}

	RectEntry(ComponentTree tree) {
		super();
		try {
			this.tree = tree;
			// A preset scaled value that holds until a read sets the real index.
			index = 1388503243;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("alc.<init>(").append(')').toString());
		}
	}

	@Override
	void handleReply(EntryTable table) {
		final ConfigEntry entry = table.entries[index * 1398897437];
		entry.flags = kind;
		entry.slotIndex = count * -1404586945;
		entry.label = label;
	}

	@Override
	void sendRequest(EntryTable table, byte check) {
		try {
			// The same lookup as the other table overrides, but here failures are rethrown through
			// ColourTables.wrapException.
			final ConfigEntry entry = table.entries[index * 1398897437];
			entry.flags = kind;
			entry.slotIndex = count * -1404586945;
			entry.label = label;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("alc.c(").append(')').toString());
		}
	}
}
