package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * The AWT keyboard: listens to the keys of one component, keeps which game keys are held and
 * queues every press with its time until the loop takes them. The game numbers keys by their place
 * on the keyboard: 1-12 F1 to F12, 13 Escape, 16-28 the number row, 32-43 the Q row, 48-59 the A
 * row, 64-74 the Z row, 80-86 Tab, Shift, Ctrl, Space, Enter, Backspace and Alt, 96-105 Left,
 * Right, Up, Down, Insert, Delete, Home, End, Page Up and Page Down.
 */
public final class KeyMap extends SharedState implements KeyListener, FocusListener {
	/**
	 * The game key code for each AWT key code, -1 where the game has none. The punctuation keys
	 * come from GameConstants.initKeyTable.
	 */
	static int[] keyCodes = new int[521];

	static {
		// Every slot starts at -1, so an AWT code not listed below maps to no game key.
		for (int i = 0; i < keyCodes.length; i++) {
			keyCodes[i] = -1;
		}
		for (int i = 0; i < 12; i++) {
			// VK_F1 to VK_F12 are consecutive AWT codes, so F1 gets 1 and F12 gets 12.
			keyCodes[KeyEvent.VK_F1 + i] = 1 + i;
		}
		keyCodes[KeyEvent.VK_ESCAPE] = 13;
		for (int i = 1; i <= 9; i++) {
			// VK_1 to VK_9 equal the characters '1' to '9' and get 16 to 24. The 0 key is placed
			// after 9 as 25, as on the keyboard.
			keyCodes['0' + i] = 15 + i;
		}
		keyCodes['0'] = 25;
		// Uppercase letters, because VK_A to VK_Z equal the characters 'A' to 'Z'.
		placeRow("QWERTYUIOP", 32);
		placeRow("ASDFGHJKL", 48);
		placeRow("ZXCVBNM", 64);
		keyCodes[KeyEvent.VK_TAB] = 80;
		keyCodes[KeyEvent.VK_SHIFT] = 81;
		keyCodes[KeyEvent.VK_CONTROL] = 82;
		keyCodes[KeyEvent.VK_SPACE] = 83;
		keyCodes[KeyEvent.VK_ENTER] = 84;
		keyCodes[KeyEvent.VK_BACK_SPACE] = 85;
		keyCodes[KeyEvent.VK_ALT] = 86;
		keyCodes[KeyEvent.VK_LEFT] = 96;
		keyCodes[KeyEvent.VK_RIGHT] = 97;
		keyCodes[KeyEvent.VK_UP] = 98;
		keyCodes[KeyEvent.VK_DOWN] = 99;
		keyCodes[KeyEvent.VK_INSERT] = 100;
		keyCodes[KeyEvent.VK_DELETE] = 101;
		keyCodes[KeyEvent.VK_HOME] = 102;
		keyCodes[KeyEvent.VK_END] = 103;
		keyCodes[KeyEvent.VK_PAGE_UP] = 104;
		keyCodes[KeyEvent.VK_PAGE_DOWN] = 105;
		// This runs after the fixed entries, so any slot it also sets ends up with its value.
		GameConstants.initKeyTable((byte) 0);
	}

	/**
	 * Gives the letters of one keyboard row consecutive codes from first on.
	 */
	static void placeRow(String letters, int first) {
		for (int i = 0; i < letters.length(); i++) {
			keyCodes[letters.charAt(i)] = first + i;
		}
	}

	/**
	 * Null once removed.
	 */
	Component component;
	/**
	 * 112 slots cover game codes up to 105. The checks below ignore codes outside this range.
	 */
	final boolean[] held = new boolean[112];
	/**
	 * Presses not yet taken, oldest first; presses beyond its length wait for the next frame.
	 */
	final KeyRecord[] queued = new KeyRecord[128];
	int queuedCount;
	/**
	 * The character of the last press, until its typed event comes.
	 */
	char pressedChar;

	KeyMap(Component component) {
		this.component = component;
		component.addKeyListener(this);
		component.addFocusListener(this);
	}

	@Override
	public boolean isKeyDown(int key, int dummy) {
		// A key code out of range reads as not held instead of throwing.
		return key >= 0 && key < held.length && held[key];
	}

	@Override
	public synchronized void remove(int dummy) {
		// A second remove finds the component already null and only clears the state again.
		if (component != null) {
			component.removeFocusListener(this);
			component.removeKeyListener(this);
			component = null;
		}
		// Pending presses are dropped, not delivered.
		queuedCount = 0;
		releaseAll();
	}

	@Override
	public synchronized int takeEvents(StreamReader[] events) {
		// With 5 queued and room for 3, the 3 oldest are handed out, the other 2 move to the front
		// and 2 remain queued.
		int count = Math.min(queuedCount, events.length);
		System.arraycopy(queued, 0, events, 0, count);
		// System.arraycopy handles the overlapping source and target within the same array.
		System.arraycopy(queued, count, queued, 0, queuedCount - count);
		queuedCount -= count;
		return count;
	}

	/**
	 * The game code of an AWT key code.
	 */
	static int gameCode(int awtCode) {
		// AWT codes outside the table give -1 instead of throwing.
		return awtCode >= 0 && awtCode < keyCodes.length ? keyCodes[awtCode] : -1;
	}

	/**
	 * The typed character of an event, 0 for control characters and keys that type none.
	 */
	static char typedChar(KeyEvent event) {
		char c = event.getKeyChar();
		// Codes below space (such as backspace or newline) and DEL (127) count as typing nothing.
		return c == KeyEvent.CHAR_UNDEFINED || c < ' ' || c == 127 ? 0 : c;
	}

	static int modifiers(KeyEvent event) {
		// Bits: Shift 1, Alt 2, Ctrl 4, so Shift with Ctrl gives 5.
		return (event.isShiftDown() ? 1 : 0) | (event.isAltDown() ? 2 : 0) | (event.isControlDown() ? 4 : 0);
	}

	void queue(int key, char typed, KeyEvent event) {
		// After remove nothing is queued. When the queue is full, the newest press is dropped.
		if (component != null && queuedCount < queued.length) {
			// The time is taken when the press is queued, not the event's own timestamp.
			queued[queuedCount++] = new KeyRecord(key, typed, modifiers(event), MonotonicClock.monotonicMillisChecked((byte) 1));
		}
	}

	@Override
	public synchronized void keyPressed(KeyEvent event) {
		// A key with no game code (-1) is still queued, so its character still reaches the game.
		int key = gameCode(event.getKeyCode());
		if (key >= 0 && key < held.length) {
			held[key] = true;
		}
		// Remembered so that keyTyped skips the same character when its typed event follows.
		pressedChar = typedChar(event);
		queue(key, pressedChar, event);
		// Consumed so the component's default key handling does not act on it as well.
		event.consume();
	}

	@Override
	public synchronized void keyReleased(KeyEvent event) {
		int key = gameCode(event.getKeyCode());
		if (key >= 0 && key < held.length) {
			held[key] = false;
		}
		event.consume();
	}

	/**
	 * Queues a character that came without a press of its own (composed with a dead key or an
	 * input method); a character its press already carried is not queued twice.
	 */
	@Override
	public synchronized void keyTyped(KeyEvent event) {
		char typed = typedChar(event);
		// A press of 'a' already queued 'a', so the typed 'a' that follows is skipped.
		if (typed != 0 && typed != pressedChar) {
			// -1 marks a record that carries only a character.
			queue(-1, typed, event);
		}
		// Cleared so a later typed event with the same character, coming without its own press, is
		// queued.
		pressedChar = 0;
		event.consume();
	}

	/**
	 * Keys pressed or released while the component had no focus never reported it, so on either
	 * change of focus no key counts as held.
	 */
	@Override
	public synchronized void focusGained(FocusEvent event) {
		releaseAll();
	}

	@Override
	public synchronized void focusLost(FocusEvent event) {
		releaseAll();
	}

	void releaseAll() {
		for (int i = 0; i < held.length; i++) {
			held[i] = false;
		}
	}
}
