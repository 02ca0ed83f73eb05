package unnamed;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.zip.CRC32;

/**
 * Byte buffer of every decoder and packet: big-endian reads and writes at a cursor, plus the
 * transformed packet variants, length patches, XTEA, RSA and CRC blocks.
 * <p>
 * The cursor is stored encoded: {@code position * 421967667} is the offset, so an offset n is
 * stored as {@code n * -681042949}. The trailing int parameters are unused.
 */
public class ByteBuffer2 {

	private static final Charset CP1252 = Charset.forName("windows-1252");

	public byte[] data;

	/**
	 * A stored 0 means offset 0, so the constructors, writeKey and close can assign 0 directly.
	 */
	public int position;

	public ByteBuffer2(int size) {
		this.data = new byte[size];
		this.position = 0;
	}

	/**
	 * Uses the array itself, not a copy, so writes show in the caller's array.
	 */
	public ByteBuffer2(byte[] data) {
		this.data = data;
		this.position = 0;
	}

	/** Returns the current offset and moves the cursor on by count bytes. */
	private int advance(int count) {
		// Nothing checks the length here. Going past the end of data throws an
		// IndexOutOfBoundsException at the access.
		int offset = position * 421967667;
		position = (offset + count) * -681042949;
		return offset;
	}

	public void writeByte(int value, int unused) {
		data[advance(1)] = (byte) value;
	}

	public void writeShort(int value, int unused) {
		int at = advance(2);
		data[at] = (byte) (value >> 8);
		data[at + 1] = (byte) value;
	}

	public void writeMedium(int value, int unused) {
		int at = advance(3);
		data[at] = (byte) (value >> 16);
		data[at + 1] = (byte) (value >> 8);
		data[at + 2] = (byte) value;
	}

	public void writeInt(int value, int unused) {
		putIntAt(advance(4), value);
	}

	private void putIntAt(int at, int value) {
		data[at] = (byte) (value >> 24);
		data[at + 1] = (byte) (value >> 16);
		data[at + 2] = (byte) (value >> 8);
		data[at + 3] = (byte) value;
	}

	public void writeLong(long value) {
		// Writes the high word first, matching readLong.
		writeInt((int) (value >> 32), 0);
		writeInt((int) value, 0);
	}

	/** Writes value in the low count bytes (1 to 4), most significant first. */
	public void writeValue(int value, int count, int unused) {
		int at = advance(count);
		for (int i = 0; i < count; i++) {
			data[at + i] = (byte) (value >> 8 * (count - 1 - i));
		}
	}

	/** Writes a Windows-1252 string (other characters become '?') followed by a 0 terminator. */
	public void writeString(String text, int unused) {
		// A 0 char in text becomes a 0 byte, which ends the string early for readString.
		byte[] bytes = text.getBytes(CP1252);
		writeBytes(bytes, 0, bytes.length, 0);
		writeByte(0, 0);
	}

	public void writeBytes(byte[] source, int offset, int length, int unused) {
		System.arraycopy(source, offset, data, advance(length), length);
	}

	/** Writes 0..127 as one byte and 128..32767 as two bytes with the top bit set. */
	public void writeSize(int value, int unused) {
		if (value >= 0 && value < 128) {
			writeByte(value, 0);
		} else if (value >= 0 && value < 32768) {
			// Example: 200 goes out as 0x80 0xC8. The set top bit tells readSmart to read two
			// bytes.
			writeShort(value + 32768, 0);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void writeByteAdd(int value, int unused) {
		data[advance(1)] = (byte) (value + 128);
	}

	public void writeByteNegated(int value, int unused) {
		data[advance(1)] = (byte) -value;
	}

	public void writeByteSub(int value, int unused) {
		data[advance(1)] = (byte) (128 - value);
	}

	public void writeShortLE(int value, int unused) {
		int at = advance(2);
		data[at] = (byte) value;
		data[at + 1] = (byte) (value >> 8);
	}

	/** Big-endian with 128 added to the low byte. */
	public void writeShortAdd(int value, int unused) {
		int at = advance(2);
		data[at] = (byte) (value >> 8);
		data[at + 1] = (byte) (value + 128);
	}

	/** Little-endian with 128 added to the low byte. */
	public void writeShortAlt(int value, int unused) {
		int at = advance(2);
		data[at] = (byte) (value + 128);
		data[at + 1] = (byte) (value >> 8);
	}

	/** Little-endian int. */
	public void writeIntAlt(int value, int unused) {
		int at = advance(4);
		data[at] = (byte) value;
		data[at + 1] = (byte) (value >> 8);
		data[at + 2] = (byte) (value >> 16);
		data[at + 3] = (byte) (value >> 24);
	}

	/** Middle-endian int: bits 8-15, 0-7, 24-31, 16-23. */
	public void writeIntME(int value, int unused) {
		int at = advance(4);
		data[at] = (byte) (value >> 8);
		data[at + 1] = (byte) value;
		data[at + 2] = (byte) (value >> 24);
		data[at + 3] = (byte) (value >> 16);
	}

	/** Inverse middle-endian int: bits 16-23, 24-31, 0-7, 8-15. */
	public void writeIntIME(int value, int unused) {
		int at = advance(4);
		data[at] = (byte) (value >> 16);
		data[at + 1] = (byte) (value >> 24);
		data[at + 2] = (byte) value;
		data[at + 3] = (byte) (value >> 8);
	}

	/** Stores length in the byte just before the last length bytes written. */
	public void writeLength(int length, int unused) {
		// Call right after the payload, with room for the length byte left before it. Example:
		// slot at 4, payload at 5..9, cursor at 10, so 10 - 5 - 1 = 4.
		data[position * 421967667 - length - 1] = (byte) length;
	}

	/** Stores length in the two bytes just before the last length bytes written. */
	public void putLength(int length, int unused) {
		// Same rule as writeLength, with a two-byte slot.
		int at = position * 421967667 - length - 2;
		data[at] = (byte) (length >> 8);
		data[at + 1] = (byte) length;
	}

	/** Stores length in the four bytes just before the last length bytes written. */
	public void writeLengthAlt(int length, int unused) {
		putIntAt(position * 421967667 - length - 4, length);
	}

	/** Appends the CRC-32 of the bytes from start to the cursor. */
	public void writeLengthInt(int start, int unused) {
		CRC32 crc = new CRC32();
		// The CRC covers start up to the cursor but not itself, because it is appended afterwards.
		crc.update(data, start, position * 421967667 - start);
		writeInt((int) crc.getValue(), 0);
	}

	/**
	 * XTEA-enciphers (32 rounds) each whole 8-byte block between start and end in place; a
	 * shorter tail stays as it is.
	 */
	public void writeRange(int[] keys, int start, int end, int unused) {
		// start and end are absolute offsets, and the cursor does not move. keys needs at least
		// four entries.
		for (int at = start; at + 8 <= end; at += 8) {
			int v0 = getIntAt(at);
			int v1 = getIntAt(at + 4);
			int sum = 0;
			for (int round = 0; round < 32; round++) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
				// 0x9E3779B9 is the XTEA delta.
				sum += 0x9E3779B9;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
			}
			putIntAt(at, v0);
			putIntAt(at + 4, v1);
		}
	}

	/**
	 * Replaces the bytes written so far by their RSA block: the big-endian number they form,
	 * raised to exponent modulo modulus, as a two-byte length and the result's bytes.
	 */
	public void writeKey(BigInteger exponent, BigInteger modulus, int unused) {
		int length = position * 421967667;
		// The cursor goes back to 0 so that readBytes takes the bytes from the start.
		position = 0;
		byte[] plain = new byte[length];
		readBytes(plain, 0, length, (byte) 0);
		// new BigInteger reads the bytes as a signed two's-complement number. Zero bytes throw
		// NumberFormatException.
		byte[] block = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
		// The block overwrites the plain bytes from offset 0, so data must hold block.length + 2
		// bytes.
		position = 0;
		writeShort(block.length, 0);
		writeBytes(block, 0, block.length, 0);
	}

	public int readUnsignedByte(int unused) {
		return data[advance(1)] & 255;
	}

	public byte readByte(int unused) {
		return data[advance(1)];
	}

	public int readUnsignedShort(int unused) {
		int at = advance(2);
		return (data[at] & 255) << 8 | data[at + 1] & 255;
	}

	public int readShort(int unused) {
		// The cast sign-extends, so 0xFFFF reads as -1.
		return (short) readUnsignedShort(0);
	}

	public int readMedium(int unused) {
		int at = advance(3);
		return (data[at] & 255) << 16 | (data[at + 1] & 255) << 8 | data[at + 2] & 255;
	}

	public int readInt(int unused) {
		return getIntAt(advance(4));
	}

	private int getIntAt(int at) {
		return (data[at] & 255) << 24 | (data[at + 1] & 255) << 16 | (data[at + 2] & 255) << 8 | data[at + 3] & 255;
	}

	public long readLong(int unused) {
		long high = readInt(0) & 0xffffffffL;
		// The mask keeps a negative low int from filling the high 32 bits with ones.
		return high << 32 | readInt(0) & 0xffffffffL;
	}

	public float readFloat(int unused) {
		return Float.intBitsToFloat(readInt(0));
	}

	/** Reads count bytes (1 to 4) as one big-endian value. */
	public int readValue(int count, int unused) {
		int value = 0;
		for (int i = 0; i < count; i++) {
			value = value << 8 | readUnsignedByte(0);
		}
		return value;
	}

	/**
	 * Reads Windows-1252 characters up to a 0 terminator, which is consumed; bytes with no
	 * character become '?'.
	 */
	public String readString(int unused) {
		int start = position * 421967667;
		int end = start;
		// With no terminator before the end of data, this throws ArrayIndexOutOfBoundsException.
		while (data[end] != 0) {
			end++;
		}
		position = (end + 1) * -681042949;
		return new String(data, start, end - start, CP1252).replace('\ufffd', '?');
	}

	/** Null when the next byte is 0 (which is consumed), otherwise readString. */
	public String readOptionalString(int unused) {
		// Looks at the next byte without moving the cursor.
		if (data[position * 421967667] == 0) {
			advance(1);
			return null;
		}
		return readString(0);
	}

	/**
	 * Copies length bytes into target. The unused parameter is a byte so that ByteStream's
	 * readBytes(byte[], int, int, int), which takes off cipher values, stays a separate method.
	 */
	public void readBytes(byte[] target, int offset, int length, byte unused) {
		System.arraycopy(data, advance(length), target, offset, length);
	}

	public byte[] readBytes(int length, int unused) {
		byte[] bytes = new byte[length];
		readBytes(bytes, 0, length, (byte) 0);
		return bytes;
	}

	/** One byte for 0..127; otherwise two bytes less 32768. */
	public int readSmart(int unused) {
		// Peeks without moving the cursor. Example: 0x80 0xC8 reads 32968 - 32768 = 200.
		if ((data[position * 421967667] & 255) < 128) {
			return readUnsignedByte(0);
		}
		return readUnsignedShort(0) - 32768;
	}

	/**
	 * Two bytes for 0..32766 (32767 gives -1); when the top bit of the first byte is set, four
	 * bytes with that bit cleared.
	 */
	public int readId(int unused) {
		// A negative byte means its top bit is set. Example: 0x80 0x00 0x01 0x00 reads 256.
		if (data[position * 421967667] < 0) {
			return readInt(0) & Integer.MAX_VALUE;
		}
		int value = readUnsignedShort(0);
		return value == 32767 ? -1 : value;
	}

	/** Seven bits per byte, most significant group first; a set top bit means more follow. */
	public int readVarInt(int unused) {
		int b = readUnsignedByte(0);
		int value = 0;
		while (b > 127) {
			// Example: 0x81 0x00 gives (1 << 7) | 0 = 128. Nothing limits the byte count, and bits
			// past 32 are shifted out.
			value = (value | b & 127) << 7;
			b = readUnsignedByte(0);
		}
		return value | b;
	}

	public int readIntLE(int unused) {
		int at = advance(4);
		return data[at] & 255 | (data[at + 1] & 255) << 8 | (data[at + 2] & 255) << 16 | (data[at + 3] & 255) << 24;
	}

	public long readLongLE(int unused) {
		long low = readIntLE(0) & 0xffffffffL;
		// The high int's sign bits shift out past bit 63, so only the low int needs the mask.
		return (long) readIntLE(0) << 32 | low;
	}

	public int readUnsignedByteAdd(int unused) {
		// '-' binds tighter than '&', so this is (byte - 128) & 255, which undoes writeByteAdd.
		return data[advance(1)] - 128 & 255;
	}

	public int readUnsignedByteNegate(int unused) {
		return -data[advance(1)] & 255;
	}

	public int readUnsignedByteSubtract(int unused) {
		return 128 - data[advance(1)] & 255;
	}

	public byte readByteB(int unused) {
		return (byte) (data[advance(1)] - 128);
	}

	public byte readByteValue(int unused) {
		return (byte) -data[advance(1)];
	}

	public byte readValue(int unused) {
		return (byte) (128 - data[advance(1)]);
	}

	public int readUnsignedShortLE(int unused) {
		int at = advance(2);
		return data[at] & 255 | (data[at + 1] & 255) << 8;
	}

	public int readUnsignedShortAdd(int unused) {
		int at = advance(2);
		return (data[at] & 255) << 8 | data[at + 1] - 128 & 255;
	}

	public int readUnsignedShortLEAdd(int unused) {
		int at = advance(2);
		return data[at] - 128 & 255 | (data[at + 1] & 255) << 8;
	}

	public int readUnsignedShortSubtract(int unused) {
		int at = advance(2);
		return (data[at] & 255) << 8 | 128 - data[at + 1] & 255;
	}

	public int readShortA(int unused) {
		return (short) readUnsignedShortAdd(0);
	}

	public int readShortB(int unused) {
		return (short) readUnsignedShortLE(0);
	}

	public int readShortC(int unused) {
		return (short) readUnsignedShortLEAdd(0);
	}

	/** Middle-endian int, as written by writeIntME. */
	public int readIntMiddle(int unused) {
		int at = advance(4);
		return (data[at] & 255) << 8 | data[at + 1] & 255 | (data[at + 2] & 255) << 24 | (data[at + 3] & 255) << 16;
	}

	/**
	 * Reverses writeRange: XTEA-deciphers each whole 8-byte block between start and end in place.
	 */
	public void decipherRange(int[] keys, int start, int end, int unused) {
		for (int at = start; at + 8 <= end; at += 8) {
			int v0 = getIntAt(at);
			int v1 = getIntAt(at + 4);
			// 0xC6EF3720 is 32 * 0x9E3779B9 in 32 bits, the sum that writeRange ends with.
			int sum = 0xC6EF3720;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= 0x9E3779B9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}
			putIntAt(at, v0);
			putIntAt(at + 4, v1);
		}
	}

	/** As {@link #writeByte}: the settings packet (Definition.settingsPacket) writes its fields so. */
	public void writeValue(int value, int unused) {
		writeByte(value, unused);
	}

	/**
	 * Forgets every var value of the player's var table (DrawUtils.fontHolder.table); the server
	 * sends them again after a login.
	 */
	static void clearState(int dummy) {
		DrawUtils.fontHolder.table.values.clearQueue(dummy);
	}

	/** As {@link #clearState}. */
	static void reset(int dummy) {
		clearState(dummy);
	}

	/**
	 * Lets the bytes go: the buffer holds no data afterwards and its cursor is back at 0 (a
	 * RequestTask released before its buffer was handed on).
	 */
	public void close(int unused) {
		// Any read or write afterwards throws NullPointerException.
		data = null;
		position = 0;
	}
}
