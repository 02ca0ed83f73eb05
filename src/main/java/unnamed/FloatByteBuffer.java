/*
 * Extends the shared byte buffer with six writers that each store one float as four bytes at the
 * inherited position. Three put the high byte first and three the low byte first; methods with the
 * same order produce identical bytes. Each call steps position four times, so consecutive calls
 * place floats back to back.
 */
package unnamed;

import jaclib.memory.Stream;

// Each writer stores the float's raw IEEE 754 bits, one byte per step of the encoded offset.
public class FloatByteBuffer extends ByteBuffer2 {

	/**
	 * Big-endian: 1.0f, whose bits are 0x3F800000, is written as 3F, 80, 00, 00.
	 */
	void writeFloatBigEndian(float val) {
		int bits = Stream.floatToRawIntBits(val);
		// Each index expression updates position first, then turns the new value into an array
		// index through a fixed multiplier, minus one; the order of the four lines sets the byte
		// order.
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 24);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 16);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 8);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits);
	}

	void writeFloatBigEndianCopy(float val) {
		int bits = Stream.floatToRawIntBits(val);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 24);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 16);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 8);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits);
	}

	/**
	 * Little-endian: the same 1.0f is written as 00, 00, 80, 3F.
	 */
	void writeFloatLittleEndian(float val) {
		int bits = Stream.floatToRawIntBits(val);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 8);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 16);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 24);
	}

	void writeFloatBigEndianAlt(float val) {
		int bits = Stream.floatToRawIntBits(val);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 24);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 16);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 8);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits);
	}

	void writeFloatLittleEndianAlt(float val) {
		int bits = Stream.floatToRawIntBits(val);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 8);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 16);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 24);
	}

	void writeFloatBigEndianSecond(float val) {
		int bits = Stream.floatToRawIntBits(val);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 24);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 16);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 8);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits);
	}

	void writeFloatLittleEndianSecond(float val) {
		int bits = Stream.floatToRawIntBits(val);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 8);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 16);
		data[(position -= 681042949) * 421967667 - 1] = (byte) (bits >> 24);
	}

	/**
	 * length goes to ByteBuffer2 unchanged; the writers do no bounds checks of their own, so
	 * writing past the array throws ArrayIndexOutOfBoundsException.
	 */
	FloatByteBuffer(int length) {
		super(length);
	}

}
