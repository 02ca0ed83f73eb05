package unnamed;

/**
 * A movement speed. Path steps record one as a byte: 0 crawling, 1 walking, 2 running; an actor
 * with no step left is STATIONARY.
 */
public class Bits {

	public static final Bits STATIONARY = new Bits(-1);
	public static final Bits THIRD = new Bits(0);
	public static final Bits WALK = new Bits(1);
	public static final Bits RUN = new Bits(2);
	public static final Bits FIFTH = new Bits(3);

	/** The speed a player slot starts with (ClientHelpers.resetPlayerTable). */
	static final Bits defaults = WALK;

	public final byte id;
	/** The id as the player slots store it (ByteCodec.states). */
	final byte state;

	Bits(int id) {
		// Both fields hold the same byte, so STATIONARY stays -1 in each.
		this.id = (byte) id;
		this.state = (byte) id;
	}

	/**
	 * The target mask of a component's settings: bits 11 to 17, between the ten option bits and
	 * the drag depth.
	 */
	static int unpackBits(int settings, int dummy) {
		// Example: settings 0x1F800 gives (129024 >> 11) & 127 = 63.
		return settings >> 11 & 127;
	}
}
