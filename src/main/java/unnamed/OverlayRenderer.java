package unnamed;

/**
 * All three hooks pass the same handler to the shared dispatcher; only renderRange wraps runtime
 * failures with its own tag.
 */
public class OverlayRenderer extends Animator {

	ObjectSlot handler;

	@Override
	void renderFirst(LoadOptions options, int index) {
		NanoClock.sharedHandler.dispatch(options, index, this.handler, (byte) 89);
	}

	OverlayRenderer(ObjectSlot handler, boolean enabled) {
		super(enabled);
		this.handler = handler;
	}

	@Override
	void renderSecond(LoadOptions options, int index) {
		NanoClock.sharedHandler.dispatch(options, index, this.handler, (byte) 89);
	}

	@Override
	void renderRange(LoadOptions options, int index, int unused) {
		try {
			NanoClock.sharedHandler.dispatch(options, index, this.handler, (byte) 53);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aje.h(" + ')');
		}
	}

	/**
	 * Draws over the scene in the viewport (x, y, width, height) what the actors show over their
	 * heads: overhead icons, health bars and hitmarks (SceneOverlays.drawActorOverheads), with the
	 * toolkit of ViewState.setScene. scaleX and scaleY take projected pixels to viewport pixels,
	 * in 256ths.
	 */
	static void draw(int x, int y, int width, int height, int scaleX, int scaleY, int dummy) {
		SceneOverlays.drawActorOverheads(ViewState.overlayToolkit, x, y, width, height, scaleX, scaleY);
	}
}
