/*
 * Tests ByteBuffer2 in several ways: values written and read back, reads of fixed byte patterns,
 * the bytes of the transformed variants, length and CRC fields patched after a mark, block
 * encryption with a 128-bit key, and an RSA block that the test decrypts with BigInteger.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;

class ByteBuffer2Test {

	private static int offset(ByteBuffer2 buffer) {
		return buffer.position * 421967667;
	}

	private static ByteBuffer2 of(int... bytes) {
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			data[i] = (byte) bytes[i];
		}
		return new ByteBuffer2(data);
	}

	@Test
	void plainValuesRoundTrip() {
		ByteBuffer2 out = new ByteBuffer2(64);
		out.writeByte(200, 0);
		out.writeShort(-2, 0);
		out.writeMedium(0x123456, 0);
		out.writeInt(0xCAFEBABE, 0);
		out.writeLong(0x0123456789ABCDEFL);
		out.writeValue(0xABCDEF, 3, 0);
		out.writeString("caf\u00e9 \u20ac", 0);
		out.writeByte(0, 0);
		out.writeSize(5, 0);
		out.writeSize(300, 0);
		// 1+2+3+4+8+3 = 21 bytes of numbers, 7 for the six-character string and its terminator, 1
		// for the zero byte, 1 for size 5 and 2 for size 300 make 32.
		assertEquals(32, offset(out));

		ByteBuffer2 in = new ByteBuffer2(out.data);
		assertEquals(200, in.readUnsignedByte(0));
		assertEquals(-2, in.readShort(0));
		assertEquals(0x123456, in.readMedium(0));
		assertEquals(0xCAFEBABE, in.readInt(0));
		assertEquals(0x0123456789ABCDEFL, in.readLong(0));
		assertEquals(0xABCDEF, in.readValue(3, 0));
		assertEquals("caf\u00e9 \u20ac", in.readString(0));
		// The lone zero byte reads back as null.
		assertNull(in.readOptionalString(0));
		assertEquals(5, in.readSmart(0));
		assertEquals(300, in.readSmart(0));
		assertEquals(offset(out), offset(in));
	}

	@Test
	void readsOfKnownPatterns() {
		ByteBuffer2 in = of(0xFF, 0xFF, 0xFE, 0x3F, 0x80, 0, 0, 0x41, 0, 0x81, 0x05, 0x7F, 0xFF, 0x80, 0, 0x12, 0x34,
				0x82, 0x01, 0x78, 0x56, 0x34, 0x12, 1, 0, 0, 0, 2, 0, 0, 0, 'h', 0x81, 0);
		assertEquals(-1, in.readByte(0));
		assertEquals(65534, in.readUnsignedShort(0));
		assertEquals(1.0f, in.readFloat(0));
		assertEquals("A", in.readOptionalString(0));
		// 0x81 has its top bit set, so two bytes are read and 0x8000 is dropped: 0x8105 - 0x8000 =
		// 261.
		assertEquals(261, in.readSmart(0));
		// 0x7FFF comes back as -1; the next id starts with a set top bit and takes four bytes, so
		// 0x80001234 gives 0x1234.
		assertEquals(-1, in.readId(0));
		assertEquals(0x1234, in.readId(0));
		assertEquals(257, in.readVarInt(0));
		assertEquals(0x12345678, in.readIntLE(0));
		assertEquals(0x200000001L, in.readLongLE(0));
		assertEquals("h?", in.readString(0));

		byte[] target = new byte[3];
		ByteBuffer2 bytes = of(9, 8, 7, 6);
		bytes.readBytes(target, 1, 2, (byte) 0);
		assertArrayEquals(new byte[] {0, 9, 8}, target);
		assertArrayEquals(new byte[] {7, 6}, bytes.readBytes(2, 0));
	}

	@Test
	void transformedVariantsUseTheirByteOrder() {
		ByteBuffer2 out = new ByteBuffer2(32);
		out.writeByteAdd(5, 0);
		out.writeByteNegated(5, 0);
		out.writeByteSub(5, 0);
		out.writeShortLE(0x1234, 0);
		out.writeShortAdd(0x1234, 0);
		out.writeShortAlt(0x1234, 0);
		out.writeIntAlt(0x11223344, 0);
		out.writeIntME(0x11223344, 0);
		out.writeIntIME(0x11223344, 0);
		// Add stores 5 + 128 = 133, negate stores -5 & 255 = 251 and subtract stores 128 - 5 =
		// 123; in the short forms the same add turns 0x34 into 0xB4, and the int forms differ only
		// in the order of the four bytes.
		assertArrayEquals(of(133, 251, 123, 0x34, 0x12, 0x12, 0xB4, 0xB4, 0x12, 0x44, 0x33, 0x22, 0x11, 0x33, 0x44,
				0x11, 0x22, 0x22, 0x11, 0x44, 0x33).data, Arrays.copyOf(out.data, offset(out)));

		ByteBuffer2 in = new ByteBuffer2(out.data);
		assertEquals(5, in.readUnsignedByteAdd(0));
		assertEquals(5, in.readUnsignedByteNegate(0));
		assertEquals(5, in.readUnsignedByteSubtract(0));
		assertEquals(0x1234, in.readUnsignedShortLE(0));
		assertEquals(0x1234, in.readUnsignedShortAdd(0));
		assertEquals(0x1234, in.readUnsignedShortLEAdd(0));
		assertEquals(0x11223344, in.readIntLE(0));
		assertEquals(0x11223344, in.readIntMiddle(0));

		// For example, readValue reads 0x85 as 128 - 133 = -5, and readUnsignedShortSubtract reads
		// 0x12 0x4C as 0x12 << 8 | (128 - 0x4C) = 0x1234.
		ByteBuffer2 signed = of(0x7F, 5, 0x85, 0xFF, 0x7F, 0xFE, 0xFF, 0x7F, 0xFF, 0x12, 0x4C);
		assertEquals(-1, signed.readByteB(0));
		assertEquals(-5, signed.readByteValue(0));
		assertEquals(-5, signed.readValue(0));
		assertEquals(-1, signed.readShortA(0));
		assertEquals(-2, signed.readShortB(0));
		assertEquals(-1, signed.readShortC(0));
		assertEquals(0x1234, signed.readUnsignedShortSubtract(0));
	}

	@Test
	void lengthPatchesAndCrcCoverTheBytesAfterTheMark() {
		ByteBuffer2 out = new ByteBuffer2(32);
		out.writeByte(0, 0);
		int start = offset(out);
		out.writeString("abc", 0);
		// The zero byte at 0 is a placeholder: "abc" and its terminator take 4 bytes, and
		// writeLength stores that count there.
		out.writeLength(offset(out) - start, 0);
		assertEquals(4, out.data[0]);

		out.writeShort(0, 0);
		start = offset(out);
		out.writeInt(7, 0);
		out.writeByte(1, 0);
		// The two zero bytes at 5 and 6 receive 5, the length of the 4-byte int and the 1 byte
		// written after start.
		out.putLength(offset(out) - start, 0);
		assertEquals(5, (out.data[5] & 255) << 8 | out.data[6] & 255);

		out.writeInt(0, 0);
		out.writeShort(9, 0);
		// The 2 lands in data[15], the last byte before the short, and bytes 12 to 14 stay zero.
		out.writeLengthAlt(2, 0);
		assertEquals(2, out.data[15]);
		assertEquals(0, out.data[12] | out.data[13] | out.data[14]);
		out.position = 12 * -681042949;

		// The CRC of data[7..11], the five bytes after start, is written at 12 to 15, and the next
		// lines read it back from there.
		out.writeLengthInt(start, 0);
		CRC32 crc = new CRC32();
		crc.update(out.data, start, 5);
		out.position = (offset(out) - 4) * -681042949;
		assertEquals((int) crc.getValue(), out.readInt(0));
	}

	@Test
	void xteaMatchesTheReferenceVectorAndLeavesTheTail() {
		int[] key = {0x00010203, 0x04050607, 0x08090A0B, 0x0C0D0E0F};
		ByteBuffer2 buffer = of(0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 1, 2, 3);
		// Only the first whole 8-byte block of the 11 bytes changes; the last three bytes keep
		// their values.
		buffer.writeRange(key, 0, 11, 0);
		assertArrayEquals(of(0x49, 0x7D, 0xF3, 0xD0, 0x72, 0x61, 0x2C, 0xB5, 1, 2, 3).data, buffer.data);

		ByteBuffer2 other = of(0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48);
		other.writeRange(new int[] {0x00010203, 0x04050607, 0x08090A0B, 0x0C0D0E0E}, 0, 8, 0);
		assertNotEquals(Arrays.toString(Arrays.copyOf(buffer.data, 8)), Arrays.toString(other.data));
	}

	@Test
	void rsaBlockDecryptsWithThePrivateKey() {
		Random random = new Random(7);
		BigInteger p = BigInteger.probablePrime(520, random);
		BigInteger q = BigInteger.probablePrime(520, random);
		BigInteger modulus = p.multiply(q);
		BigInteger exponent = BigInteger.valueOf(65537);
		BigInteger secret = exponent.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));

		ByteBuffer2 buffer = new ByteBuffer2(518);
		buffer.writeByte(10, 0);
		buffer.writeInt(123456, 0);
		buffer.writeString("key", 0);
		byte[] plain = Arrays.copyOf(buffer.data, offset(buffer));
		buffer.writeKey(exponent, modulus, 0);

		ByteBuffer2 in = new ByteBuffer2(buffer.data);
		int length = in.readUnsignedShort(0);
		assertEquals(offset(buffer), 2 + length);
		byte[] block = in.readBytes(length, 0);
		// The first plain byte is 10, not zero, so toByteArray returns exactly the written bytes,
		// with no sign byte added and none dropped.
		assertArrayEquals(plain, new BigInteger(block).modPow(secret, modulus).toByteArray());
	}
}
