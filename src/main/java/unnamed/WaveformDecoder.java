/*
 * Parses a byte array into per-segment arrays of types, flags, counts and short value lists.
 * packColor separately converts a packed HSL colour to packed HSV.
 */
package unnamed;

public class WaveformDecoder extends Node {

	int segmentCount;
	int[] types;
	int[][] values;
	boolean[] flags;
	int[] counts;
	int groupId;

	public static final int TYPE_TWO = 2;

	public static final int TYPE_ZERO = 0;

	public static final int TYPE_ONE = 1;

	public static final int TYPE_THREE = 3;

	public static final int TYPE_FIVE = 5;

	static final int TYPE_SIX = 6;

	public static final int TYPE_SEVEN = 7;

	public static final int TYPE_EIGHT = 8;

	public static final int TYPE_NINE = 9;

	public static final int TYPE_TEN = 10;

	WaveformDecoder(int groupId, byte[] data) {
		try {
			this.groupId = groupId * -2120275137;
			ByteBuffer2 buffer = new ByteBuffer2(data);
			// The layout is field by field: the count, then all type bytes, all flag bytes (1
			// means true), all counts, all list lengths, and then all values. A negative length
			// makes the allocation throw.
			this.segmentCount = buffer.readUnsignedShort(1162222719) * 79606207;
			this.types = new int[this.segmentCount * 1333411391];
			this.values = new int[this.segmentCount * 1333411391][];
			this.flags = new boolean[this.segmentCount * 1333411391];
			this.counts = new int[this.segmentCount * 1333411391];

			int index;
			for (index = 0; index < this.segmentCount * 1333411391; ++index) {
				this.types[index] = buffer.readUnsignedByte((byte) 88);
				// type 6 is stored as type 2
				if (this.types[index] == 6) {
					this.types[index] = 2;
				}
			}

			for (index = 0; index < 1333411391 * this.segmentCount; ++index) {
				this.flags[index] = buffer.readUnsignedByte((byte) -110) == 1;
			}

			for (index = 0; index < 1333411391 * this.segmentCount; ++index) {
				this.counts[index] = buffer.readUnsignedShort(1162222719);
			}

			for (index = 0; index < this.segmentCount * 1333411391; ++index) {
				this.values[index] = new int[buffer.readShort((short) -8407)];
			}

			for (index = 0; index < this.segmentCount * 1333411391; ++index) {
				for (int j = 0; j < this.values[index].length; ++j) {
					this.values[index][j] = buffer.readShort((short) -13488);
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afu.<init>(" + ')');
		}

	}

	public static short packColor(int hsl, int dummy) {
		try {
			// Hue is in bits 10-15, saturation is in bits 7-9 (masked to 16..112) and lightness is
			// in bits 0-6.
			int hue = hsl >> 10 & 63;
			int saturation = hsl >> 3 & 112;
			int lightness = hsl & 127;
			// Standard HSL to HSV. For saturation bits 7 and lightness 64, delta is 56 and value
			// is 120, new saturation is 14336/120 = 119, and the packed result is 7 << 7 | 120 =
			// 1016.
			int delta = lightness <= 64 ? saturation * lightness >> 7 : saturation * (127 - lightness) >> 7;
			int value = lightness + delta;
			// value is 0 only when lightness is 0, and then delta is 0, so this fallback yields 0
			// and avoids a division.
			int newSaturation = value != 0 ? (delta << 8) / value : delta << 1;
			int packed = newSaturation >> 4 << 7 | value | hue << 10;
			// Hues of 32 or more set bit 15, which makes the short negative.
			return (short) packed;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "afu.l(" + ')');
		}
	}


}
