package unnamed;

/**
 * A block of data with the signature that vouches for it: the 65-byte signature holds, after its
 * first byte, the Whirlpool digest of the data, RSA-encrypted when the sender has a key
 * (SpriteFactory.verify checks it, as KeyBlock checks the master index).
 */
public class SignedData {

	/** The bytes that the signature covers. */
	final byte[] data;
	/** The signature as it was sent. */
	final byte[] signature;

	SignedData(byte[] data, byte[] signature) {
		this.data = data;
		this.signature = signature;
	}

	/**
	 * The master index as the update server sends it: a byte at offset 5 counts the 80-byte
	 * entries that follow it; the signature covers the bytes from offset 5 to the end of the
	 * entries and takes the rest of the block.
	 */
	static SignedData fromIndex(byte[] block) {
		// The entries start at offset 6, after the count byte. For example, count 3 gives end 6 +
		// 240 = 246, and data is bytes 5..245 (241 bytes).
		int end = 6 + (block[5] & 0xff) * 80;
		byte[] data = new byte[end - 5];
		System.arraycopy(block, 5, data, 0, data.length);
		// Everything after the entries is the signature. A block shorter than end gives a negative
		// size, and the allocation throws.
		byte[] signature = new byte[block.length - end];
		System.arraycopy(block, end, signature, 0, signature.length);
		return new SignedData(data, signature);
	}
}
