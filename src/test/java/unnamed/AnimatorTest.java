/*
 * Drives WidgetRenderer through a three-frame sequence that LoadOptions decodes, checking when
 * play reports a frame change, when the sequence counts as done, how the one-argument play starts
 * it over, how a bound renderer takes over the frame and how setPhase holds the first frame.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AnimatorTest {

	/** A sequence with frames lasting 2, 1 and 3 ticks. */
	private static LoadOptions sequence() {
		LoadOptions options = new LoadOptions();
		options.decode(new ByteBuffer2(new byte[] {1, 0, 3, 0, 0, 0, 7, 0, 0, 0, 8, 0, 0, 0, 9,
				0, 2, 0, 1, 0, 3, 0}), 0);
		options.finish(0);
		return options;
	}

	@Test
	void playsFramesByTheirLengthsThenEndsAndRestarts() {
		WidgetRenderer renderer = new WidgetRenderer();
		renderer.options = sequence();
		// The first frame needs two ticks, so one tick leaves it in place (false) and the second
		// tick moves on to frame 1 (true).
		assertFalse(renderer.play(1, 0));
		assertTrue(renderer.play(1, 0));
		assertEquals(1, renderer.slot * -105753621);
		// Four ticks pass frame 1 (1 tick) and stay 3 of 3 into frame 2, which then runs out.
		assertTrue(renderer.play(4, 0));
		assertEquals(2, renderer.slot * -105753621);
		assertTrue(renderer.isDone(0));
		assertFalse(renderer.play(5, 0));

		// The one-argument play goes back to frame 0 and clears the done state.
		renderer.play(0);
		assertEquals(0, renderer.slot * -105753621);
		assertFalse(renderer.isDone(0));

		WidgetRenderer mirror = new WidgetRenderer();
		renderer.play(2, 0);
		// Two ticks from frame 0 left the source on frame 1, and the bound renderer takes that
		// frame.
		mirror.bindAnimator(renderer, 0);
		assertEquals(1, mirror.slot * -105753621);
		mirror.apply(-1, 0);
		assertTrue(mirror.isLocked(0));
		assertEquals(-1, mirror.getId(0));
	}

	@Test
	void delayHoldsTheFrameForThatManyPlays() {
		WidgetRenderer renderer = new WidgetRenderer();
		renderer.options = sequence();
		renderer.setPhase(2, 0);
		assertFalse(renderer.play(5, 0));
		assertFalse(renderer.play(5, 0));
		assertEquals(0, renderer.slot * -105753621);
		assertTrue(renderer.play(2, 0));
		assertEquals(1, renderer.slot * -105753621);
	}
}
