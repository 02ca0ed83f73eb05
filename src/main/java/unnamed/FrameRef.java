package unnamed;

/**
 * Holds the state of the pending request of ClientActions' named packets; null reads as
 * PacketTypeRegistry.NONE.
 */
public class FrameRef {

	static PacketTypeRegistry clientState;

	/**
	 * Draws the mouse-over text while the menu is closed (Phase.refreshView): the menu's default
	 * entry, as a menu row shows it, at the top left of the screen.
	 */
	static void refresh(Camera camera, int dummy) {
		NameHolder entry = ObjectCache.getDefault((byte) 0);
		// With no default entry, nothing is drawn.
		if (entry == null) {
			return;
		}
		// The text is drawn at x 4, y 15.
		TertiaryFont.entry.drawLine(NameFormatter.format(entry, (byte) 25), 4, 15, -1, 0, NameIconSprites.images);
	}
}
