/*
 * Carries one signed 16-bit pair. Each stream override reads two shorts, X first and then Y, and
 * stores each multiplied by a constant. The apply overrides multiply them by other constants
 * before calling setPoint.
 */
package unnamed;

/**
 * Holds one grid point and passes it to Sounds.setPoint. All three apply methods are identical.
 * EntryLoader record kind 1; the number is inferred from the tag order.
 */
public class KindOneRecord extends AbstractRecord {

	int gridY;

	int gridX;

	final EntryLoader loader;

	@Override
	void readFields(ByteBuffer2 stream) {
		// The X short must be read before the Y short; swapping the two reads would swap the
		// coordinates.
		gridX = stream.readShort((byte) 27) * -752223015;
		gridY = stream.readShort((byte) 101) * 214601347;
	}

	@Override
	void writeFields(ByteBuffer2 stream, byte step) {
		try {
			// Despite its name, this override reads from the stream exactly as readFields does.
			gridX = stream.readShort((byte) 106) * -752223015;
			gridY = stream.readShort((byte) 86) * 214601347;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ala.m(").append(')').toString());
		}
	}

	KindOneRecord(EntryLoader loader) {
		super();
		try {
			this.loader = loader;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ala.<init>(").append(')').toString());
		}
	}

	@Override
	void writeRecord(Sounds sounds, byte step) {
		try {
			sounds.setPoint(-992033943 * gridX, -2013220821 * gridY, -445202250);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ala.c(").append(')').toString());
		}
	}

	@Override
	void readEntry(ByteBuffer2 stream) {
		gridX = stream.readShort((byte) 95) * -752223015;
		gridY = stream.readShort((byte) 127) * 214601347;
	}

	@Override
	void readRecord(Sounds sounds) {
		sounds.setPoint(-992033943 * gridX, -2013220821 * gridY, -445202250);
	}

	@Override
	void writeEntry(Sounds sounds) {
		sounds.setPoint(-992033943 * gridX, -2013220821 * gridY, -445202250);
	}

	/**
	 * Builds a new 15-element array on each call, so a caller may change its copy without
	 * affecting any other caller; step is unused.
	 */
	public static ScriptOpcode2[] createAll(int step) {
		try {
			// The order is fixed, with UNSET first and INVALID last, so any lookup by position
			// into the result depends on it.
			return (new ScriptOpcode2[] { ScriptOpcode2.UNSET, ScriptOpcode2.KIND_SEVEN, ScriptOpcode2.KIND_FIVE,
					ScriptOpcode2.KIND_SEVEN_B, ScriptOpcode2.KIND_TEN, ScriptOpcode2.KIND_NINE,
					ScriptOpcode2.KIND_THREE, ScriptOpcode2.KIND_EIGHTEEN, ScriptOpcode2.KIND_EIGHT,
					ScriptOpcode2.KIND_TWO, ScriptOpcode2.KIND_SEVEN_ALT, ScriptOpcode2.KIND_TWENTY_ONE,
					ScriptOpcode2.KIND_SIX, ScriptOpcode2.KIND_FIVE_ALT, ScriptOpcode2.INVALID });
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("ala.m(").append(')').toString());
		}
	}
}
