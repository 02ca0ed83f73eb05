package unnamed;

import java.util.zip.CRC32;

/**
 * CRC-32 (the zip polynomial) over the data that the update server sends: reference tables and
 * groups are checked against the values in the master index and the reference table.
 */
public class Crc {

	/**
	 * The CRC-32 of the first length bytes of data.
	 */
	public static int compute(byte[] data, int length, int unused) {
		CRC32 crc = new CRC32();
		// length must not exceed data.length, or CRC32 throws.
		crc.update(data, 0, length);
		// getValue gives an unsigned 32-bit value in a long. The cast keeps the same bits, so a
		// CRC at or above 2^31 comes out negative.
		return (int) crc.getValue();
	}

	/**
	 * Gives back a hold that ModelSets.ensureLoaded took on the colour tables; a table is dropped
	 * when its last hold goes.
	 */
	static void verify(boolean rgb, boolean hue, int dummy) {
		// The callee takes hue first and then rgb, the reverse of this method's parameters.
		ColourTables.clearPalettes(hue, rgb);
	}

	/** Gives back the hold of ModelSets.prepare (same as verify). */
	static void release(boolean rgb, boolean hue, int dummy) {
		verify(rgb, hue, dummy);
	}

	/** Gives back the hold of ModelSets.touch (same as verify). */
	static void tick(boolean rgb, boolean hue, int dummy) {
		verify(rgb, hue, dummy);
	}

	/**
	 * The current-component form of the op whose popped-component form is ClientState3.storeShortAt
	 * (sets one slot of the component's item model).
	 */
	static void applySecondaryAction(Actor actor, ScriptState state, int dummy) {
		// The dummy is narrowed to a byte for the callee.
		ClientState3.storeShortAt(actor, state, (byte) dummy);
	}
}
