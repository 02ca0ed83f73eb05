/*
 * Reads and writes a byte buffer in two ways: byte access through position, where each byte is
 * shifted by the next value from the attached decoder (subtracted on read, added on write), and
 * bit access through bitOffset, which reads fields of up to 32 bits, most significant bit first.
 * markPosition moves from byte access to bit access and alignToByte moves back, so bit reads sit
 * between those two calls. A decoder must be attached with setDecoder, setDecoderAt or
 * attachDecoder before any byte read or write, since each of them calls it. invokeComponent stands
 * apart: it pops an id from a script stack and applies a component op.
 */
package unnamed;

public class ByteStream extends ByteBuffer2 {
    
    public ByteStream(final int i) {
        super(i);
    }

    public void alignToByte(byte flag) {
        try {
            // Rounds the bit cursor up to the next whole byte, so a partly read byte is skipped:
            // bit index 13 gives (13 + 7) / 8 = 2.
            position = -681042949 * ((7 + bitOffset * 196135521) / 8);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ana.iz(" + ')');
        }
    }

    public void setDecoderAt(final Listener decoder, int flag) {
        try {
            this.decoder = decoder;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ana.iy(" + ')');
        }
    }

    public void setDecoder(final Listener decoder) {
        this.decoder = decoder;
    }

    public void readBytes(final byte[] bytes, final int offset, final int length, int flag) {
        try {
            for (int i = 0; i < length; i++) {
                // Each byte moves position forward first and then uses the byte just before the
                // new position, minus one decoder value. The decoder steps once per byte, so bytes
                // must be read in the same order they were written.
                bytes[i + offset] = (byte) (data[(position -= 681042949) * 421967667 - 1] - decoder.nextInt((byte) 8));
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ana.if(" + ')');
        }
    }

    public int readBits(int offset, int flag) {
        try {
            // bufferPos is the byte holding the cursor, and bitsRemaining is the number of unread
            // bits in that byte (1 to 8).
            int bufferPos = 196135521 * bitOffset >> 3;
            int bitsRemaining = 8 - (bitOffset * 196135521 & 7);
            int value = 0;
            // The cursor moves past the whole field up front; the loop below works only from
            // bufferPos and bitsRemaining.
            bitOffset += offset * -2053809759;

            // Takes the unread low bits of each byte, shifted up by the number of bits still to
            // come, until the field ends inside one byte. Example: with the cursor at bit 5 and
            // width 6, it takes 3 bits from byte 0 shifted left by 3, then the top 3 bits of byte
            // 1.
            for (; offset > bitsRemaining; bitsRemaining = 8) {
                value += (data[bufferPos++] & this.MASKS[bitsRemaining]) << offset - bitsRemaining;
                offset -= bitsRemaining;
            }

            if (offset == bitsRemaining) {
                value += data[bufferPos] & this.MASKS[bitsRemaining];
            } else {
                // The field ends mid-byte, so its bits are shifted down to the bottom and the rest
                // masked off; the mask also clears the sign bits from the signed byte.
                value += data[bufferPos] >> bitsRemaining - offset & this.MASKS[offset];
            }

            return value;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ana.ix(" + ')');
        }
    }

    public int readOpcode(int flag) {
        try {
            // Variable-length value. A decoded first byte under 128 is the whole value. Otherwise
            // its low 7 bits become the high byte of a 15-bit value, so 0x81 then 0x02 gives 258.
            int b = data[(position -= 681042949) * 421967667 - 1] - decoder.nextInt((byte) 8) & 255;
            if (b < 128)
                return b;
            return (b - 128 << 8) + (data[(position -= 681042949) * 421967667 - 1] - decoder.nextInt((byte) 8) & 255);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ana.ih(" + ')');
        }
    }

    public int bitsRemaining(int pos, int flag) {
        try {
            // Bits left between the bit cursor and the end of a region pos bytes long; this goes
            // negative once the cursor is past that end.
            return pos * 8 - 196135521 * bitOffset;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ana.ib(" + ')');
        }
    }

    public int bitsToEnd(int size) {
        return size * 8 - 196135521 * bitOffset;
    }
    
    public void writeByteOffset(int value) {
        // Adds the decoder value, which undoes the subtraction done on read.
        data[(position -= 681042949) * 421967667 - 1] = (byte) (value + decoder.nextInt((byte) 8));
    }
    
    public void writeOpcode(int value, int flag) {
        try {
            data[(position -= 681042949) * 421967667 - 1] = (byte) (value + decoder.nextInt((byte) 8));
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ana.iu(" + ')');
        }
    }
    
    public boolean hasNegativeByte(int flag) {
        try {
            // Looks at the byte at position without moving it, decoded with decoder.peekWord.
            // Returns true when the result is 128 or more, the same test readOpcode uses to decide
            // whether to take a second byte.
            if ((data[position * 421967667] - decoder.peekWord(36865181) & 255) < 128) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ana.ia(" + ')');
        }
    }
    
    public void writeByteValue(int value) {
        data[(position -= 681042949) * 421967667 - 1] = (byte) (value + decoder.nextInt((byte) 8));
    }

    public boolean canReadFalse() {
        if ((data[position * 421967667] - decoder.peekWord(-1002267987) & 255) < 128) {
            return false;
        }
        return true;
    }

    public boolean canReadTrue() {
        if ((data[position * 421967667] - decoder.peekWord(-9475109) & 255) < 128) {
            return false;
        }
        return true;
    }

    public boolean canReadOptional() {
        if ((data[position * 421967667] - decoder.peekWord(-2136866039) & 255) < 128) {
            return false;
        }
        return true;
    }

    public int readSmartValue() {
        int b = data[(position -= 681042949) * 421967667 - 1] - decoder.nextInt((byte) 8) & 255;
        if (b < 128)
            return b;
        return (b - 128 << 8) + (data[(position -= 681042949) * 421967667 - 1] - decoder.nextInt((byte) 8) & 255);
    }

    public int readUnsignedBits(int offset) {
        int bufferPos = 196135521 * bitOffset >> 3;
        int bitsRemaining = 8 - (bitOffset * 196135521 & 7);
        int value = 0;
        bitOffset += offset * -2053809759;

        for (; offset > bitsRemaining; bitsRemaining = 8) {
            value += (data[bufferPos++] & this.MASKS[bitsRemaining]) << offset - bitsRemaining;
            offset -= bitsRemaining;
        }

        if (offset == bitsRemaining) {
            value += data[bufferPos] & this.MASKS[bitsRemaining];
        } else {
            value += data[bufferPos] >> bitsRemaining - offset & this.MASKS[offset];
        }

        return value;
    }

    public void attachDecoder(Listener decoder) {
        this.decoder = decoder;
    }

    public int readBitsValue(int offset) {
        int bufferPos = 196135521 * bitOffset >> 3;
        int bitsRemaining = 8 - (bitOffset * 196135521 & 7);
        int value = 0;
        bitOffset += offset * -2053809759;

        for (; offset > bitsRemaining; bitsRemaining = 8) {
            value += (data[bufferPos++] & this.MASKS[bitsRemaining]) << offset - bitsRemaining;
            offset -= bitsRemaining;
        }

        if (offset == bitsRemaining) {
            value += data[bufferPos] & this.MASKS[bitsRemaining];
        } else {
            value += data[bufferPos] >> bitsRemaining - offset & this.MASKS[offset];
        }

        return value;
    }
    
    public void markPosition(int flag) {
        try {
            // Sets the bit cursor from the current byte position, so the next bit read starts at
            // that byte.
            bitOffset = 902271128 * position;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ana.ik(" + ')');
        }
    }
    
    public int bitsForBytes(int bytes) {
        return bytes * 8 - 196135521 * bitOffset;
    }

    static final void invokeComponent(ScriptState state, int flag) {
        try {
            // Pops one int; its high 16 bits pick the entry in ScriptOps2.scriptTable, and the
            // full value looks up the actor.
            int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            ComponentOps.apply(Config2.getActor(id, (byte) -66), ScriptOps2.scriptTable[id >> 16], state, 1674088817);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ana.cy(" + ')');
        }
    }

	/**
	 * Supplies the values mixed into every byte read and written. It stays null until one of the
	 * setters runs, and any byte access before then throws NullPointerException.
	 */
	Listener decoder;
    
	/**
	 * MASKS[n] keeps the low n bits for n from 0 to 32; index 32 is all ones, so a full 32-bit
	 * field can be read.
	 */
	final static int[] MASKS = 
			{
					0,
					1,
					3,
					7,
					15,
					31,
					63,
					127,
					255,
					511,
					1023,
					2047,
					4095,
					8191,
					16383,
					32767,
					65535,
					131071,
					262143,
					524287,
					1048575,
					2097151,
					4194303,
					8388607,
					16777215,
					33554431,
					67108863,
					134217727,
					268435455,
					536870911,
					1073741823,
					Integer.MAX_VALUE,
					-1
			};
	
	/**
	 * Bit cursor used by the bit readers; it is independent of position until markPosition or
	 * alignToByte links the two.
	 */
	int bitOffset;
    
}
