package unnamed;

/**
 * Menu action 58: the item or spell selected on one component (RenderTarget.apply) used on
 * another component.
 */
public class ActorActions {

	/**
	 * Sends the selection (component, child slot and item) and the target component's id, child
	 * slot and item to the server. TextureIds clears the selection afterwards.
	 */
	static void interact(Actor target, int dummy) {
		// The fields must stay in this order for the server to read them: the selection's
		// component, slot and item, then the target's component, child slot and item.
		PooledBuffer packet = PooledBuffer.create(Definition.TARGET_ON_COMPONENT, client.connection.cipher, 16711935);
		packet.buffer.writeInt(-1349195347 * ClientShell.selectedWidget, 0);
		packet.buffer.writeShort(1196348233 * client.selectedSlot, 0);
		packet.buffer.writeShort(2122695965 * client.selectedItem, 0);
		packet.buffer.writeInt(target.id * 445907013, 0);
		packet.buffer.writeShort(target.childIndex * -389932081, 0);
		packet.buffer.writeShort(target.itemId * 877329925, 0);
		client.connection.send(packet, 0);
	}
}
