package unnamed;

/**
 * The state of a request of the login stage (see ClientActions): NONE while none is out, PENDING
 * once it is sent and until the reply sets the outcome.
 */
public class PacketTypeRegistry {

	public static final PacketTypeRegistry NONE = new PacketTypeRegistry();
	public static final PacketTypeRegistry PENDING = new PacketTypeRegistry();
}
