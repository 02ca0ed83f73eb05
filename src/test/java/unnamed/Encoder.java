package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Writes test data in the byte layout that ByteBuffer2 reads: big-endian numbers and
 * zero-terminated Windows-1252 strings.
 */
class Encoder {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Each value keeps only its low 8 bits, as ByteArrayOutputStream.write does, so shifted values
	 * need no masking.
	 */
	Encoder b(int... values) {
		for (int value : values) {
			out.write(value);
		}
		return this;
	}

	Encoder s(int... values) {
		for (int value : values) {
			b(value >> 8, value);
		}
		return this;
	}

	Encoder m(int value) {
		// Three bytes, high first: 0x123456 gives 0x12, 0x34, 0x56.
		return b(value >> 16, value >> 8, value);
	}

	Encoder i(int... values) {
		for (int value : values) {
			b(value >> 24, value >> 16, value >> 8, value);
		}
		return this;
	}

	Encoder str(String text) {
		out.writeBytes(text.getBytes(Charset.forName("windows-1252")));
		return b(0);
	}

	byte[] bytes() {
		return out.toByteArray();
	}
}
