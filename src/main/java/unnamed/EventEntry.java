/*
 * Parses a label, an int value and a kind byte from a buffer. Each of its five table callbacks
 * then appends a new ConfigEntry carrying those three values to the given table. The two read
 * methods share one layout. A callback run before any read passes a null label and zero value and
 * kind.
 */
package unnamed;

public class EventEntry extends LoginHandler {

	String label;
	int value;
	byte kind;
	final ComponentTree owner;

	@Override
	void onConnect(EntryTable table) {
		// Each callback call builds a fresh entry object, with the value copied through its
		// multiplier pair.
		ConfigEntry entry = new ConfigEntry();
		entry.label = this.label;
		entry.slotIndex = this.value * 1192368473;
		entry.flags = this.kind;
		table.addEntry(entry, ((short) (1027)));
	}

	@Override
	void readReply(ByteBuffer2 buffer, byte unused) {
		try {
			// a leading 255 marker is consumed; otherwise the byte is put back
			if (buffer.readUnsignedByte(((byte) (90))) != 255) {
				// After stepping back over that byte, a long is read starting at it and its value
				// is discarded.
				buffer.position -= -681042949;
				buffer.readLong(((short) (23641)));
			}
			// The optional label, the value and the kind follow. A trailing long is then read only
			// to move past it.
			this.label = buffer.readOptionalString(-2145016633);
			this.value = buffer.readInt(1162222719) * 727376081;
			this.kind = buffer.readByte(-964825901);
			buffer.readLong(((short) (30813)));
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amk.m(" + ')');
		}
	}

	EventEntry(ComponentTree owner) {
		super();
		try {
			this.owner = owner;
			this.label = null;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amk.<init>(" + ')');
		}
	}

	@Override
	void readResponse(ByteBuffer2 buffer) {
		if (buffer.readUnsignedByte(((byte) (-81))) != 255) {
			buffer.position -= -681042949;
			buffer.readLong(((short) (32266)));
		}
		this.label = buffer.readOptionalString(-955928021);
		this.value = buffer.readInt(1162222719) * 727376081;
		this.kind = buffer.readByte(869024119);
		buffer.readLong(((short) (8074)));
	}

	@Override
	void handleReply(EntryTable table) {
		ConfigEntry entry = new ConfigEntry();
		entry.label = this.label;
		entry.slotIndex = this.value * 1192368473;
		entry.flags = this.kind;
		table.addEntry(entry, ((short) (1027)));
	}

	@Override
	void onDisconnect(EntryTable table) {
		ConfigEntry entry = new ConfigEntry();
		entry.label = this.label;
		entry.slotIndex = this.value * 1192368473;
		entry.flags = this.kind;
		table.addEntry(entry, ((short) (1027)));
	}

	@Override
	void sendRequest(EntryTable table, byte unused) {
		try {
			ConfigEntry entry = new ConfigEntry();
			entry.label = this.label;
			entry.slotIndex = this.value * 1192368473;
			entry.flags = this.kind;
			table.addEntry(entry, ((short) (1027)));
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amk.c(" + ')');
		}
	}

	@Override
	void onTimeout(EntryTable table) {
		ConfigEntry entry = new ConfigEntry();
		entry.label = this.label;
		entry.slotIndex = this.value * 1192368473;
		entry.flags = this.kind;
		table.addEntry(entry, ((short) (1027)));
	}
}
