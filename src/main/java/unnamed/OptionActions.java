package unnamed;

/**
 * Sends a component option that has no target name (ResourceCache5.handleObjectAction sends the
 * named ones itself).
 */
public class OptionActions {

	/**
	 * Sends option slot of the component coord, child y: the int, short and byte that the named
	 * option packet carries, without the name.
	 */
	static void send(SlotCache connection, Actor actor, int slot, int coord, int y, int dummy) {
		// The opcode goes out through the connection's cipher; the fields follow in the order the
		// server reads them.
		PooledBuffer packet = PooledBuffer.create(Definition.BUTTON_PACKET, connection.cipher, 16711935);
		packet.buffer.writeInt(coord, -1646891044);
		packet.buffer.writeShort(y, 620620011);
		// actor is not part of the packet.
		packet.buffer.writeByte(slot, -497735860);
		connection.send(packet, -1753537713);
	}
}
