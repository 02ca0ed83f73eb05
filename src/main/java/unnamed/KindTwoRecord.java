/*
 * Reads five settings from the stream in a fixed order and copies them onto the same-named fields
 * of a Sounds object. Three overrides read and three apply, and each group of three shares one
 * body.
 */
package unnamed;

/**
 * Five settings, read as one flag byte then four signed bytes, and copied to Sounds without
 * checking that minimum ≤ maximum.
 * EntryLoader record kind 2; the number is inferred from the tag order.
 */
public class KindTwoRecord extends AbstractRecord {

	boolean enabled;

	/**
	 * Signed byte range -128..127, the same as mode, maximum and step.
	 */
	byte minimum;

	byte mode;

	byte maximum;

	byte step;

	final EntryLoader loader;

	@Override
	void readEntry(ByteBuffer2 stream) {
		// True only when the flag byte is exactly 1; 0, 2 and 255 all give false.
		enabled = (stream.readUnsignedByte((byte) -85) == 1);
		// The reads run minimum, mode, maximum, step; the stream must hold the bytes in that
		// order, or the values land in the wrong fields.
		minimum = stream.readByte(1638988559);
		mode = stream.readByte(-1626122373);
		maximum = stream.readByte(161356586);
		step = stream.readByte(194292960);
	}

	KindTwoRecord(EntryLoader loader) {
		super();
		try {
			this.loader = loader;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("alb.<init>(").append(')').toString());
		}
	}

	@Override
	void writeRecord(Sounds sounds, byte check) {
		try {
			// All five Sounds fields are overwritten on every apply, so applying twice gives the
			// same result as applying once.
			sounds.enabled = enabled;
			sounds.minimum = minimum;
			sounds.mode = mode;
			sounds.maximum = maximum;
			sounds.step = step;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("alb.c(").append(')').toString());
		}
	}

	@Override
	void readFields(ByteBuffer2 stream) {
		enabled = (stream.readUnsignedByte((byte) 61) == 1);
		minimum = stream.readByte(-1800650695);
		mode = stream.readByte(-1939903411);
		maximum = stream.readByte(-1025980344);
		step = stream.readByte(-138768145);
	}

	@Override
	void readRecord(Sounds sounds) {
		sounds.enabled = enabled;
		sounds.minimum = minimum;
		sounds.mode = mode;
		sounds.maximum = maximum;
		sounds.step = step;
	}

	@Override
	void writeFields(ByteBuffer2 stream, byte check) {
		try {
			// Despite its name, this override reads exactly as readEntry and readFields do.
			enabled = (stream.readUnsignedByte((byte) 37) == 1);
			minimum = stream.readByte(1161429936);
			mode = stream.readByte(1374865641);
			maximum = stream.readByte(1035069843);
			step = stream.readByte(86959131);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("alb.m(").append(')').toString());
		}
	}

	@Override
	void writeEntry(Sounds sounds) {
		sounds.enabled = enabled;
		sounds.minimum = minimum;
		sounds.mode = mode;
		sounds.maximum = maximum;
		sounds.step = step;
	}
}
