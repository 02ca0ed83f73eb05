package unnamed;

/**
 * The state of a request of the login stage (see ClientActions): NONE while none is out, PENDING
 * once it is sent and until the reply sets the outcome, ACCEPTED or REFUSED, found by the code
 * that the server sends (ClientActions.readReply), as the handshake's answer finds its
 * ModeConstant: 2 for yes, 3 for no.
 */
public class PacketTypeRegistry implements HasIntId {

	/**
	 * Ids 0..3 are also the indices HasIntId lookups use, since getIndex returns value.
	 */
	public static final PacketTypeRegistry NONE = new PacketTypeRegistry(0);
	public static final PacketTypeRegistry PENDING = new PacketTypeRegistry(1);
	public static final PacketTypeRegistry ACCEPTED = new PacketTypeRegistry(2);
	public static final PacketTypeRegistry REFUSED = new PacketTypeRegistry(3);

	/** The state's id as scripts read it. */
	final int value;

	PacketTypeRegistry(int value) {
		this.value = value;
	}

	/** The state's id as scripts read it: 0 while no request is out, 1 while one is pending, else the outcome's code. */
	int getValue(int dummy) {
		return value;
	}

	@Override
	public int getIndex(byte dummy) {
		return value;
	}

	/** The outcomes that a reply can set. */
	static PacketTypeRegistry[] values() {
		// NONE and PENDING are left out because no reply sets them; a new array is made on each
		// call, so a caller's changes reach no one else.
		return new PacketTypeRegistry[] { ACCEPTED, REFUSED };
	}
}
