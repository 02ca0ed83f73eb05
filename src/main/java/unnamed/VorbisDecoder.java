package unnamed;

/**
 * Bit reader over one Vorbis packet, as the codebook reader Residue uses it: bits are taken from
 * the least significant end of each byte first, and multi-bit values are little-endian.
 */
public class VorbisDecoder {

	byte[] data;
	int bytePosition;
	int bitPosition;

	VorbisDecoder(byte[] data, int offset) {
		this.data = data;
		this.bytePosition = offset;
	}

	/**
	 * Reads one bit: 0 or 1.
	 */
	int readFlag() {
		// Shift, then mask: bits come from the low end of each byte first.
		int bit = data[bytePosition] >> bitPosition & 1;
		if (++bitPosition > 7) {
			bitPosition = 0;
			++bytePosition;
		}
		return bit;
	}

	/**
	 * Reads count bits (at most 32), the first bit read becoming the lowest.
	 */
	int readBits(int count) {
		int value = 0;
		int shift = 0;
		while (count > 0) {
			int taken = Math.min(count, 8 - bitPosition);
			// Takes as much of the current byte as is needed at once. For example, bitPosition 5
			// and count 6 take 3 bits here, then 3 from the next byte.
			int bits = data[bytePosition] >> bitPosition & (1 << taken) - 1;
			// Later chunks go above earlier ones, which makes the value little-endian.
			value |= bits << shift;
			shift += taken;
			count -= taken;
			bitPosition += taken;
			if (bitPosition > 7) {
				bitPosition = 0;
				++bytePosition;
			}
		}
		return value;
	}

	/**
	 * Unpacks a Vorbis float32: 21-bit mantissa, 10-bit exponent biased by 788, sign in the top
	 * bit.
	 */
	float readFloat(int packed) {
		int mantissa = packed & 0x1fffff;
		if ((packed & 0x80000000) != 0) mantissa = -mantissa;
		int exponent = (packed & 0x7fe00000) >>> 21;
		// Example: mantissa 1 with exponent 788 gives 1.0.
		return (float) (mantissa * Math.pow(2.0, exponent - 788));
	}

	/**
	 * The bit within the current byte that is read next (0 to 7).
	 */
	int getBitPositionValue() {
		return bitPosition;
	}

	int getBytePosition() {
		return bytePosition;
	}
}
