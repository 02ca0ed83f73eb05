package unnamed;

/**
 * EntryLoader record kind 4: an int var id and its int value, stored through Sounds.setInt. Kind
 * and layout are inferred: the sibling records cover an id with a long or a string value, and
 * no record wrote the int vars that ValueAccessor reads.
 */
public class KindFourRecord extends AbstractRecord {

	int id;

	int value;

	KindFourRecord(EntryLoader loader) {
		super();
	}

	@Override
	void readEntry(ByteBuffer2 buffer) {
		readFields(buffer);
	}

	@Override
	void writeFields(ByteBuffer2 buffer, byte unused) {
		readFields(buffer);
	}

	@Override
	void readFields(ByteBuffer2 buffer) {
		// Id first, then value, 4 bytes each and 8 in all. Both are stored unscaled, unlike in the
		// sibling records.
		id = buffer.readInt(0);
		value = buffer.readInt(0);
	}

	@Override
	void writeRecord(Sounds sounds, byte unused) {
		readRecord(sounds);
	}

	@Override
	void writeEntry(Sounds sounds) {
		readRecord(sounds);
	}

	@Override
	void readRecord(Sounds sounds) {
		// Every apply path ends here, so id and value always go out together and unscaled.
		sounds.setInt(id, value, 0);
	}
}
