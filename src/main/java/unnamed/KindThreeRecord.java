/*
 * Reads one unsigned short into value, stored in scaled form, and each apply override passes it to
 * Sounds.setValue after multiplying by another constant.
 */
package unnamed;

/**
 * Holds one unsigned 16-bit value, 0..65535, and hands it to Sounds.setValue.
 * EntryLoader record kind 3; the number is inferred from the tag order.
 */
public class KindThreeRecord extends AbstractRecord {

	final EntryLoader loader;

	static int instances = 0;

	int value;

	@Override
	void readFields(ByteBuffer2 stream) {
		value = stream.readUnsignedShort(1162222719) * -621711025;
	}

	@Override
	void writeFields(ByteBuffer2 stream, byte check) {
		try {
			// Despite its name, this override reads from the stream the same way readFields does.
			value = stream.readUnsignedShort(1162222719) * -621711025;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ald.m(").append(')').toString());
		}
	}

	@Override
	void readEntry(ByteBuffer2 stream) {
		value = stream.readUnsignedShort(1162222719) * -621711025;
	}

	@Override
	void writeRecord(Sounds sounds, byte check) {
		try {
			// The second setValue argument differs between the apply overrides; value is the only
			// data this record supplies.
			sounds.setValue(value * -2060253777, -1436062678);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ald.c(").append(')').toString());
		}
	}

	@Override
	void readRecord(Sounds sounds) {
		sounds.setValue(value * -2060253777, -1244046477);
	}

	@Override
	void writeEntry(Sounds sounds) {
		sounds.setValue(value * -2060253777, -1894340461);
	}

	KindThreeRecord(EntryLoader loader) {
		super();
		try {
			// value starts at a preset constant rather than 0 and keeps it until a read overwrites
			// it.
			value = 621711025;
			this.loader = loader;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ald.<init>(").append(')').toString());
		}
	}
}
