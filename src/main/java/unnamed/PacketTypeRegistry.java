package unnamed;

/**
 * The state of a request of the login stage (see ClientActions): NONE while none is out, PENDING
 * once it is sent and until the reply sets the outcome.
 */
public class PacketTypeRegistry {

	public static final PacketTypeRegistry NONE = new PacketTypeRegistry(0);
	public static final PacketTypeRegistry PENDING = new PacketTypeRegistry(1);

	/** The state's id as scripts read it. */
	final int value;

	PacketTypeRegistry(int value) {
		this.value = value;
	}

	/** The state's id as scripts read it: 0 while no request is out, 1 while one is pending. */
	int getValue(int dummy) {
		return value;
	}
}
