package unnamed;

/**
 * Draws one level of an interface for SceneMode.enableIndices through InterfaceRenderer, at the
 * mouse position that ClientState2.drawRootInterface uses.
 */
public class AbstractSound {

	/**
	 * Draws those of components whose parent is parentId in the box (x, y, width, height),
	 * scrolled by (scrollX, scrollY); slot is the screen rectangle asked for (-1, root, for the
	 * whole screen), and the whole level is drawn for either.
	 */
	static void enable(Actor[] components, int parentId, int x, int y, int width, int height, int scrollX, int scrollY,
			int slot, boolean root, int dummy) {
		int mouseX = SceneRenderer.surface.getAxisValue(0);
		int mouseY = SceneRenderer.surface.getWidth();
		// Only the first queued click is read; with none queued, the surface values are used.
		AccessMode click = (AccessMode) client.clickQueue.first(16711935);
		// a queued click overrides the current mouse position
		if (click != null) {
			mouseX = click.getFlags((byte) 40);
			mouseY = click.getMode((byte) 76);
		}
		// root and slot never reach the renderer, so a one-slot request still redraws the whole
		// level at this mouse position.
		InterfaceRenderer.drawInterface(components, parentId, x, y, width, height, scrollX, scrollY, mouseX, mouseY, dummy);
	}
}
