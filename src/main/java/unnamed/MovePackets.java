package unnamed;

/**
 * The walk request of the "walk here" menu action (TextureIds, action 23).
 */
public class MovePackets {

	/**
	 * Starts the walk request to the scene tile (x, y): MOVE_MINIMAP for a click on the minimap
	 * (mode 1), whose caller appends the minimap's view, MOVE_CLICK otherwise. Both carry the tile
	 * in world coordinates and whether the run key is held.
	 */
	static PooledBuffer build(int x, int y, int mode, int dummy) {
		SceneOffset offset = client.worldView.getOffset((byte) 1);
		// Only mode 1 picks the minimap packet; every other mode sends a click.
		PooledBuffer out = PooledBuffer.create(mode == 1 ? Definition.MOVE_MINIMAP : Definition.MOVE_CLICK,
				client.connection.cipher, 16711935);
		// The scene tile plus the scene's offset gives the world tile; y is handled the same way.
		out.buffer.writeShort(offset.x * 127679513 + x, -484048531);
		out.buffer.writeShort(offset.y * 468558693 + y, -484048531);
		// 1 while the run key is held, else 0.
		out.buffer.writeByte(KeyState.isHeld(1319366149) ? 1 : 0, -1463887336);
		return out;
	}
}
