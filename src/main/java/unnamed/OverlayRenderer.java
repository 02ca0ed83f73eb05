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
}
