package unnamed;

/**
 * The prefix code that chat text is packed with, built from the cache's "huffman" file: one code
 * length in bits per byte value, 0 for a byte value that has no code. Codes go to the byte values
 * in order of length, then of value, and are written most significant bit first.
 */
public class HuffmanCodec {

	/** The code length of each byte value. */
	final byte[] lengths;
	/** The code of each byte value, in the low lengths[value] bits. */
	final int[] codes;
	/** Two entries per node, for bit 0 and bit 1: a child node, ~value at a leaf, 0 where no code goes. */
	int[] tree;

	public HuffmanCodec(byte[] lengths) {
		this.lengths = lengths;
		this.codes = new int[lengths.length];
		int maxLength = 0;
		// Counts one node per code bit, which is an upper bound on the nodes the tree needs.
		int nodes = 1;
		for (int value = 0; value < lengths.length; ++value) {
			maxLength = Math.max(maxLength, lengths[value]);
			nodes += lengths[value];
		}

		int code = 0;
		for (int length = 1; length <= maxLength; ++length) {
			for (int value = 0; value < lengths.length; ++value) {
				if (lengths[value] == length) {
					this.codes[value] = code++;
				}
			}
			// Equal-length codes are consecutive, and the shift makes room for the next bit:
			// lengths 1, 2, 2 give codes 0, 10, 11.
			code <<= 1;
		}

		this.tree = new int[nodes * 2];
		// Node 0 is the root, so child numbers start at 1 and 0 can mean that no code goes there.
		int used = 1;
		for (int value = 0; value < lengths.length; ++value) {
			int node = 0;
			for (int bit = lengths[value] - 1; bit >= 0; --bit) {
				int slot = node * 2 + (this.codes[value] >>> bit & 1);
				if (bit == 0) {
					// For any value of 0 or more, ~value is negative, so a leaf never clashes with
					// a node number or 0.
					this.tree[slot] = ~value;
				} else {
					if (this.tree[slot] == 0) {
						this.tree[slot] = used++;
					}
					node = this.tree[slot];
				}
			}
		}
	}

	/**
	 * Packs length bytes of src from srcOffset into dst from dstOffset and returns the number of
	 * bytes written, the last one padded with zero bits.
	 */
	public int encode(byte[] src, int srcOffset, int length, byte[] dst, int dstOffset, int unused) {
		int bitPos = 0;
		for (int index = srcOffset; index < srcOffset + length; ++index) {
			int value = src[index] & 255;
			int code = this.codes[value];
			for (int bit = this.lengths[value] - 1; bit >= 0; --bit) {
				// Each output byte is zeroed when first touched, so dst needs no clearing
				// beforehand.
				if ((bitPos & 7) == 0) {
					dst[dstOffset + (bitPos >> 3)] = 0;
				}
				if ((code >>> bit & 1) != 0) {
					dst[dstOffset + (bitPos >> 3)] |= 128 >>> (bitPos & 7);
				}
				++bitPos;
			}
		}
		// Rounds the bit count up to whole bytes: 13 bits make 2 bytes.
		return (bitPos + 7) >> 3;
	}

	/**
	 * Unpacks length bytes from src at srcOffset into dst from dstOffset and returns the number of
	 * packed bytes read. Bits that lead to no code throw IllegalStateException.
	 */
	public int decode(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length, int unused) {
		int bitPos = 0;
		int node = 0;
		// Stops after length values rather than at the end of src, so the padding bits are never
		// read.
		for (int count = 0; count < length; ++bitPos) {
			// Reads bits most significant first, to match encode.
			int bit = src[srcOffset + (bitPos >> 3)] >> (7 - (bitPos & 7)) & 1;
			int next = this.tree[node * 2 + bit];
			if (next < 0) {
				dst[dstOffset + count++] = (byte) ~next;
				node = 0;
			} else if (next == 0) {
				throw new IllegalStateException();
			} else {
				node = next;
			}
		}
		return (bitPos + 7) >> 3;
	}
}
