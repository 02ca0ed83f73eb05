package unnamed;

/**
 * Holds the state of the pending request of ClientActions' named packets; null reads as
 * PacketTypeRegistry.NONE.
 */
public class FrameRef {

	static PacketTypeRegistry clientState;
}
