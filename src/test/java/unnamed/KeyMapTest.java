package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

/** The keyboard queues each typed character once, whenever the loop takes the queue. */
class KeyMapTest {

	static KeyEvent event(Canvas canvas, int id, int code, char typed) {
		return new KeyEvent(canvas, id, 0L, 0, code, typed);
	}

	@Test
	void aCharacterIsQueuedOnceThoughTheLoopTookItsPressBeforeItsTypedEvent() {
		Canvas canvas = new Canvas();
		KeyMap keys = new KeyMap(canvas);
		StreamReader[] events = new StreamReader[8];
		keys.keyPressed(event(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 'a'));
		// The press alone queues 'a', so the typed event that follows must add nothing.
		assertEquals(1, keys.takeEvents(events));
		assertEquals('a', ((KeyRecord) events[0]).typed);
		keys.keyTyped(event(canvas, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'a'));
		assertEquals(0, keys.takeEvents(events));
		// A character composed with a dead key comes without a press of its own.
		keys.keyPressed(event(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_DEAD_ACUTE, KeyEvent.CHAR_UNDEFINED));
		keys.keyTyped(event(canvas, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '\u00e9'));
		assertEquals(2, keys.takeEvents(events));
		assertEquals('\u00e9', ((KeyRecord) events[1]).typed);
	}
}
