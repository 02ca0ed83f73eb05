package unnamed;

/**
 * Plays the model animation of an interface component (Actor.renderer). It is muted: component
 * models play no frame sounds or effects.
 */
public class WidgetRenderer extends Animator {

	/**
	 * Passes true to Animator; this renderer's three render hooks below do nothing.
	 */
	WidgetRenderer() {
		super(true);
	}

	/**
	 * Shows what animator shows: its sequence, frame and tick (the local player's animation on a
	 * player-model component).
	 */
	void bindAnimator(Animator animator, int unused) {
		// The sequence is reset only when a different animation is bound, so rebinding the same
		// one every frame keeps its state.
		if (this.options != animator.options) {
			sequence.reset();
		}
		this.options = animator.options;
		// slot and frameCycle are read with their multipliers before setFrame takes them.
		setFrame(animator.slot * -105753621, animator.frameCycle * 604859731);
		this.ended = animator.ended;
	}

	/** Never called: the renderer is muted. */
	@Override
	void renderFirst(LoadOptions options, int index) {
	}

	/** Never called: the renderer is muted. */
	@Override
	void renderSecond(LoadOptions options, int index) {
	}

	/** Never called: the renderer is muted. */
	@Override
	void renderRange(LoadOptions options, int index, int unused) {
	}
}
