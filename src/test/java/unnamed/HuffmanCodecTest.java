/*
 * Round-trips a Windows-1252 chat line, euro sign included, through HuffmanCodec built from a
 * code-length table and back through TextCodec, and checks that decode throws on bits that match
 * no code.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.Charset;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class HuffmanCodecTest {

	/** Space and 'e' get 2-bit codes, every other byte value 9 bits; codes 510 and 511 stay unused. */
	static HuffmanCodec codec() {
		byte[] lengths = new byte[256];
		// Two 2-bit codes take 2 x 128 = 256 of the 512 nine-bit patterns and the other 254 bytes
		// one each, 510 in all, so two patterns stay free.
		Arrays.fill(lengths, (byte) 9);
		lengths[' '] = 2;
		lengths['e'] = 2;
		return new HuffmanCodec(lengths);
	}

	@Test
	void chatMessageRoundTrips() {
		HuffmanCodec codec = codec();
		byte[] text = "Meet me at the bank \u20ac5".getBytes(Charset.forName("windows-1252"));
		// At most 9 bits per byte fits easily in twice the input length.
		byte[] packed = new byte[text.length * 2];
		int written = codec.encode(text, 0, text.length, packed, 1, 0);
		byte[] unpacked = new byte[text.length];
		assertEquals(written, codec.decode(packed, 1, unpacked, 0, text.length, 0));
		assertEquals("Meet me at the bank \u20ac5", TextCodec.decode(unpacked, 0, unpacked.length, 0));
	}

	@Test
	void bitsWithNoCodeAreRejected() {
		byte[] packed = {(byte) 0xff, (byte) 0xff};
		// 0xffff starts with nine 1 bits, code 511, which no byte has.
		assertThrows(IllegalStateException.class, () -> codec().decode(packed, 0, new byte[1], 0, 1, 0));
	}
}
