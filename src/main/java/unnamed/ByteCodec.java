package unnamed;

/**
 * Unpacks the containers in which the update server sends and the disk store keeps reference
 * tables and groups: u8 compression (0 none, 1 bzip2, 2 gzip), int packed length, then for a
 * compressed container an int unpacked length, then the packed bytes.
 */
public class ByteCodec {

	static final Bzip2Decoder bzip2 = new Bzip2Decoder();

	static final Gunzipper gzip = new Gunzipper();

	/**
	 * The unpacked bytes of a container. An unknown compression type or a length that does not
	 * fit throws.
	 */
	public static byte[] decompress(byte[] container, int unused) {
		ByteBuffer2 buffer = new ByteBuffer2(container);
		int compression = buffer.readUnsignedByte(0);
		int length = buffer.readInt(0);
		// The packed length must fit after the 5 header bytes (type and length); a 105-byte
		// container allows at most 100.
		if (length < 0 || length > container.length - 5) {
			throw new RuntimeException();
		}
		// Type 0 carries no unpacked length, so its bytes follow the 5-byte header directly.
		if (compression == 0) {
			byte[] data = new byte[length];
			buffer.readBytes(data, 0, length, (byte) 0);
			return data;
		}
		// Checked only after type 0 is handled, so an uncompressed container never reaches the
		// unpacked-length read.
		if (compression > 2) {
			throw new RuntimeException();
		}
		int unpacked = buffer.readInt(0);
		if (unpacked < 0) {
			throw new RuntimeException();
		}
		// The output is sized by the declared unpacked length alone, and the decoders fill this
		// array.
		byte[] data = new byte[unpacked];
		if (compression == 1) {
			// Both decoders are shared statics, so each decode holds its decoder's lock and only
			// one thread uses it at a time.
			synchronized (bzip2) {
				bzip2.decode(data, container, 9);
			}
		} else {
			// By here the buffer has read 9 header bytes (1 + 4 + 4), and gzip continues from that
			// position.
			synchronized (gzip) {
				gzip.inflate(buffer, data, 0);
			}
		}
		return data;
	}

	/*
	 * The player lists of the player update (GameLogic.addLocalPlayer): the players in view by
	 * index, the others by their coarse position, and each slot's update flags. The counts are kept
	 * scaled: read localCount * 794073197 and externalCount * -626258669.
	 */
	static int localCount;
	static int[] localIndices = new int[2048];
	static int externalCount;
	static int[] externalIndices = new int[2048];
	static ScriptOpcodes4[] externalEntries = new ScriptOpcodes4[2048];
	static byte[] updateFlags = new byte[2048];
	/** The last look each player's update sent (see NpcAvatar.setAppearance), kept for when the player comes back into view. */
	static ByteBuffer2[] cachedAppearances = new ByteBuffer2[2048];
	/** Players of the current player update whose extra-update block is still to be read; emptied before each update (Definition2.checkStreamPosition). */
	static int offset;
	/** The slots of those players, in the order their blocks come (LayerNode.decode fills it). */
	static int[] maskIndices = new int[2048];
	/*
	 * The per-slot player state that a new session empties (ClientHelpers.resetPlayerTable):
	 * entries is the same array as cachedAppearances; states holds each slot's movement speed
	 * (a Bits id); count is the number of slots in use.
	 */
	static int count;
	static ByteBuffer2[] entries = cachedAppearances;
	static ByteBuffer2[] aliases = new ByteBuffer2[2048];
	static byte[] states = new byte[2048];
	static ByteBuffer2[] records = new ByteBuffer2[2048];

	/** A decoder of fonts built by the toolkit in use, as the startup font loader takes it. */
	static ResourceDecoder create(int dummy) {
		return new ScriptHandler();
	}

	/**
	 * The second update block each player's update sent (see NpcAvatar.setSecondary), kept for when
	 * the player comes back into view; the same array as aliases, which a new session empties.
	 */
	static ByteBuffer2[] cachedSecondary = aliases;
}
