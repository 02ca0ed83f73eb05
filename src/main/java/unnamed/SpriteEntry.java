package unnamed;

/**
 * Entry type 3 of a ComponentTree: replaces the table's header, its name and the two rank bytes
 * (flags and type) that EntryTable.readHeader reads after the name. Every table callback does the
 * same write.
 */
public class SpriteEntry extends LoginHandler {

	String name;
	byte flags;
	byte type;
	final ComponentTree tree;

	SpriteEntry(ComponentTree tree) {
		super();
		this.tree = tree;
	}

	/**
	 * The layout is the header's order: the name, then the flags byte and the type byte.
	 */
	@Override
	void readReply(ByteBuffer2 buffer, byte unused) {
		// Must match the order EntryTable.readHeader reads: the name, then flags, then type.
		name = buffer.readString(-650744130);
		flags = buffer.readByte(-811444773);
		type = buffer.readByte(-2088918626);
	}

	@Override
	void readResponse(ByteBuffer2 buffer) {
		// A response has the same layout as a reply.
		readReply(buffer, (byte) 0);
	}

	/**
	 * Every callback ends here, so the table gets the same header whichever event arrives.
	 */
	void apply(EntryTable table) {
		table.name = name;
		table.flags = flags;
		table.type = type;
	}

	@Override
	void sendRequest(EntryTable table, byte unused) {
		apply(table);
	}

	@Override
	void onConnect(EntryTable table) {
		apply(table);
	}

	@Override
	void onDisconnect(EntryTable table) {
		apply(table);
	}

	@Override
	void handleReply(EntryTable table) {
		apply(table);
	}

	@Override
	void onTimeout(EntryTable table) {
		apply(table);
	}
}
