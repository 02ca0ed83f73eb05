package unnamed;

/**
 * One animation frame: a value for some of the label groups of its skeleton (the
 * {@link WaveformDecoder} named by the frame's group id). The file is a byte the frame does not
 * use, the skeleton's group id (unsigned short), a transform count (unsigned byte), then per
 * transform the group index (unsigned byte), which of x, y and z follow (bits 1, 2 and 4) and
 * those values as signed shorts; an axis or group left out is 0, or 128 for a scale.
 */
public class EntryData {

	/** The skeleton: each group's transform type and the labels it moves. */
	final WaveformDecoder base;
	/** Per group of the skeleton, whether this frame gives it a value. */
	final boolean[] present;
	final int[] x;
	final int[] y;
	final int[] z;
	/** Whether the frame changes face alpha (type 5); the model needs flag 0x80 for it. */
	boolean tradeable;
	/** Whether the frame changes face colours (type 7); the model needs flag 0x100 for it. */
	boolean noted;
	/** Whether the frame moves textures (types 8 to 10); the model needs flag 0x400 for it. */
	boolean stackable;

	EntryData(byte[] data, WaveformDecoder base) {
		this.base = base;
		int groups = base.segmentCount * 1333411391;
		present = new boolean[groups];
		x = new int[groups];
		y = new int[groups];
		z = new int[groups];
		for (int group = 0; group < groups; group++) {
			// Scale groups (TYPE_THREE) start at 128, the same fallback that an omitted axis gets
			// below.
			if (base.types[group] == WaveformDecoder.TYPE_THREE) {
				x[group] = y[group] = z[group] = 128;
			}
		}
		ByteBuffer2 reader = new ByteBuffer2(data);
		// Skips the unused byte and the two-byte skeleton id; the position is stored encoded.
		reader.position = 3 * -681042949;
		int count = reader.readUnsignedByte(0);
		for (int index = 0; index < count; index++) {
			int group = reader.readUnsignedByte(0);
			int axes = reader.readUnsignedByte(0);
			// The group index comes from the file and must be below the skeleton's group count.
			int type = base.types[group];
			// An omitted axis of a listed group falls back exactly as an unlisted group does.
			int fallback = type == WaveformDecoder.TYPE_THREE ? 128 : 0;
			present[group] = true;
			x[group] = (axes & 1) != 0 ? reader.readShort(0) : fallback;
			y[group] = (axes & 2) != 0 ? reader.readShort(0) : fallback;
			z[group] = (axes & 4) != 0 ? reader.readShort(0) : fallback;
			if (type == WaveformDecoder.TYPE_FIVE) {
				tradeable = true;
			} else if (type == WaveformDecoder.TYPE_SEVEN) {
				noted = true;
			} else if (type >= WaveformDecoder.TYPE_EIGHT) {
				stackable = true;
			}
		}
	}
}
