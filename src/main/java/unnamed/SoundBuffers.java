package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class SoundBuffers extends Surface2 implements MouseListener, MouseMotionListener, MouseWheelListener {

	/**
	 * Button bitmask copied from heldButtons at the last snapshot; all button queries test this
	 * copy, not the live mask.
	 */
	int prevButtons;
	/**
	 * Pointer y copied from mouseY at the last snapshot.
	 */
	int snapshotY;
	/**
	 * Pointer x copied from mouseX at the last snapshot.
	 */
	int snapshotX;
	Component component;
	/**
	 * Live bitmask of held buttons (left 1, middle 2, right 4), set by presses and cleared by
	 * releases.
	 */
	int heldButtons;
	/**
	 * The last reported mouse x position.
	 */
	int mouseX;
	/**
	 * The last reported mouse y position.
	 */
	int mouseY;

	static final int MIDDLE_BUTTON = 2;
	static final int RIGHT_BUTTON = 4;

	/**
	 * Receives events from AWT callbacks until the next snapshot swaps it into activeQueue.
	 */
	NodeList pendingQueue;

	/**
	 * When true, each position update also queues a type -1 event with amount 0.
	 */
	boolean sendEvents;

	/**
	 * Batch handed over by the last snapshot; getComponentBounds, getOffset and peekEvent remove
	 * from its front.
	 */
	NodeList activeQueue;

	static final int LEFT_BUTTON = 1;

	/**
	 * Tests the MIDDLE_BUTTON bit of the snapshot mask; isReady and isClosed make the same test.
	 */
	public boolean isShiftDown(int salt) {
		try {
			return 0 != (prevButtons * 627094527 & MIDDLE_BUTTON);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.l(" + ')');
		}
	}

	/**
	 * Snapshot x; getHeight, getCursorX and getPointerX return the same value.
	 */
	public int getAxisValue(int salt) {
		try {
			return snapshotX * 2006621661;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.y(" + ')');
		}
	}

	/**
	 * Tests the LEFT_BUTTON bit of the snapshot mask, as isAltDown does.
	 */
	public boolean isVisible() {
		return 0 != (prevButtons * 627094527 & LEFT_BUTTON);
	}

	/**
	 * Tests the RIGHT_BUTTON bit of the snapshot mask, as isCtrlDown does.
	 */
	public boolean isEnabled() {
		return 0 != (prevButtons * 627094527 & RIGHT_BUTTON);
	}

	/**
	 * Removes the oldest event of the current batch and casts it to AccessMode.
	 */
	public AccessMode getComponentBounds(byte salt) {
		try {
			return (AccessMode) activeQueue.removeFirst(-1274537175);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.x(" + ')');
		}
	}

	/**
	 * Performs the same steps as snapshot.
	 */
	public synchronized void reset() {
		snapshotX = mouseX * 204774539;
		snapshotY = mouseY * 1872648989;
		prevButtons = heldButtons * -1308768047;
		NodeList tempQueue = activeQueue;
		activeQueue = pendingQueue;
		pendingQueue = tempQueue;
		pendingQueue.clear((byte) 2);
	}

	/**
	 * After the swap, the old active batch becomes pendingQueue and is cleared, so any event not
	 * drained before this call is dropped. Being synchronized, it cannot interleave with a
	 * callback appending to pendingQueue.
	 */
	public synchronized void snapshot(int salt) {
		try {
			snapshotX = mouseX * 204774539;
			snapshotY = mouseY * 1872648989;
			prevButtons = heldButtons * -1308768047;
			NodeList tempQueue = activeQueue;
			activeQueue = pendingQueue;
			pendingQueue = tempQueue;
			pendingQueue.clear((byte) 105);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.k(" + ')');
		}
	}

	public boolean isAltDown(byte salt) {
		try {
			return 0 != (prevButtons * 627094527 & LEFT_BUTTON);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.j(" + ')');
		}
	}

	public synchronized void mousePressed(MouseEvent event) {
		try {
			// Queues type 0 for left, 2 for right and 1 for middle. A button mapped to 0 queues
			// nothing, and OR-ing 0 leaves the held mask unchanged.
			int button = toButtonMask(event, 1125073448);
			if (1 == button) {
				enqueueEvent(0, event.getX(), event.getY(), event.getClickCount(), -539057080);
			} else if (RIGHT_BUTTON == button) {
				enqueueEvent(2, event.getX(), event.getY(), event.getClickCount(), -909947024);
			} else if (MIDDLE_BUTTON == button) {
				enqueueEvent(1, event.getX(), event.getY(), event.getClickCount(), -1428515391);
			}

			heldButtons = 1776679887 * (button | 1117072175 * heldButtons);
			if (event.isPopupTrigger()) {
				event.consume();
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.mousePressed(" + ')');
		}
	}

	public boolean isCtrlDown(byte salt) {
		try {
			return 0 != (627094527 * prevButtons & RIGHT_BUTTON);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.b(" + ')');
		}
	}

	/**
	 * Only detaches the listeners, as flush does.
	 */
	public void setCursor(int salt) {
		try {
			detachListeners(-2005958236);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.n(" + ')');
		}
	}

	public synchronized void mouseWheelMoved(MouseWheelEvent event) {
		try {
			// The amount carries the wheel rotation reported by AWT; the event is then consumed.
			enqueueEvent(6, event.getX(), event.getY(), event.getWheelRotation(), -890513920);
			event.consume();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.mouseWheelMoved(" + ')');
		}
	}

	void attachListeners(Component component, int salt) {
		try {
			// If a component is already attached, this detach also zeroes all state and nulls both
			// queues before the new registration.
			detachListeners(1113759087);
			this.component = component;
			this.component.addMouseListener(this);
			this.component.addMouseMotionListener(this);
			this.component.addMouseWheelListener(this);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.as(" + ')');
		}
	}

	/**
	 * Snapshot y; getCursorY, getStatus and getWidth return the same value.
	 */
	public int getMode() {
		return -155165871 * snapshotY;
	}

	public int getCursorY() {
		return -155165871 * snapshotY;
	}

	void enqueueEvent(int type, int x, int y, int amount, int salt) {
		try {
			// The node is stamped with MonotonicClock's millisecond time and appended to
			// pendingQueue; enqueueRawEvent does the same.
			PooledNode pooledEntry = Monitors.obtainPooledEntry(type, x, y, MonotonicClock.monotonicMillisChecked((byte) 1), amount, (byte) 111);
			pendingQueue.addLast(pooledEntry, (short) -29866);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.av(" + ')');
		}
	}

	public AccessMode getOffset() {
		return (AccessMode) activeQueue.removeFirst(-1130283235);
	}

	public AccessMode peekEvent() {
		return (AccessMode) activeQueue.removeFirst(-1419246251);
	}

	/**
	 * Same teardown as detachListeners; releaseComponent repeats it.
	 */
	void unbindComponent() {
		if (null != component) {
			component.removeMouseWheelListener(this);
			component.removeMouseMotionListener(this);
			component.removeMouseListener(this);
			component = null;
			prevButtons = 0;
			snapshotY = 0;
			snapshotX = 0;
			heldButtons = 0;
			mouseY = 0;
			mouseX = 0;
			activeQueue = null;
			pendingQueue = null;
		}
	}

	SoundBuffers(Component component, boolean sendEvents) {
		try {
			// The queues exist before any listener is registered. The detach inside
			// attachListeners returns early here because component is still null, so the queues
			// survive.
			activeQueue = new NodeList();
			pendingQueue = new NodeList();
			attachListeners(component, -1261497391);
			this.sendEvents = sendEvents;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.<init>(" + ')');
		}
	}

	void releaseComponent() {
		if (null != component) {
			component.removeMouseWheelListener(this);
			component.removeMouseMotionListener(this);
			component.removeMouseListener(this);
			component = null;
			prevButtons = 0;
			snapshotY = 0;
			snapshotX = 0;
			heldButtons = 0;
			mouseY = 0;
			mouseX = 0;
			activeQueue = null;
			pendingQueue = null;
		}
	}

	/**
	 * Same as attachListeners, without the exception wrapping.
	 */
	void rebindComponent(Component component) {
		detachListeners(-2064723425);
		this.component = component;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	void enqueueRawEvent(int type, int x, int y, int amount) {
		PooledNode pooledEntry = Monitors.obtainPooledEntry(type, x, y, MonotonicClock.monotonicMillisChecked((byte) 1), amount, (byte) 23);
		pendingQueue.addLast(pooledEntry, (short) -5384);
	}

	public synchronized void mouseClicked(MouseEvent event) {
		try {
			// Clicks queue nothing; presses and releases already report them.
			if (event.isPopupTrigger()) {
				event.consume();
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.mouseClicked(" + ')');
		}
	}

	public boolean isReady() {
		return 0 != (627094527 * prevButtons & MIDDLE_BUTTON);
	}

	/**
	 * Records the live position and, with sendEvents, queues a type -1 event; movePointer,
	 * trackPosition and updatePosition do the same.
	 */
	void setPosition(int x, int y) {
		mouseX = 1286380799 * x;
		mouseY = y * -1801116507;
		if (sendEvents) {
			enqueueEvent(-1, x, y, 0, -611905059);
		}

	}

	void movePointer(int x, int y) {
		mouseX = 1286380799 * x;
		mouseY = y * -1801116507;
		if (sendEvents) {
			enqueueEvent(-1, x, y, 0, -1800850453);
		}

	}

	void trackPosition(int x, int y) {
		mouseX = 1286380799 * x;
		mouseY = y * -1801116507;
		if (sendEvents) {
			enqueueEvent(-1, x, y, 0, -2077348952);
		}

	}

	public boolean isClosed() {
		return 0 != (627094527 * prevButtons & MIDDLE_BUTTON);
	}

	void detachListeners(int salt) {
		try {
			// Without a component there is nothing to undo, and state and queues are left as they
			// are.
			if (null == component) {
				return;
			}

			component.removeMouseWheelListener(this);
			component.removeMouseMotionListener(this);
			component.removeMouseListener(this);
			component = null;
			prevButtons = 0;
			snapshotY = 0;
			snapshotX = 0;
			heldButtons = 0;
			mouseY = 0;
			mouseX = 0;
			activeQueue = null;
			pendingQueue = null;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.aa(" + ')');
		}
	}

	public synchronized void mouseEntered(MouseEvent event) {
		try {
			// Entering and leaving only move the pointer, so the position stays at the boundary
			// coordinates the event reports.
			updatePosition(event.getX(), event.getY(), 1930368240);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.mouseEntered(" + ')');
		}
	}

	public synchronized void mouseExited(MouseEvent event) {
		try {
			updatePosition(event.getX(), event.getY(), 255370717);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.mouseExited(" + ')');
		}
	}

	public int getStatus(byte salt) {
		try {
			return -155165871 * snapshotY;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.s(" + ')');
		}
	}

	/**
	 * Only detaches the listeners.
	 */
	public void flush() {
		detachListeners(-113408538);
	}

	public synchronized void mouseReleased(MouseEvent event) {
		try {
			int button = toButtonMask(event, 994344237);
			// Released button is not among the held ones: release everything held.
			if (0 == (heldButtons * 1117072175 & button)) {
				button = heldButtons * 1117072175;
			}

			// Releases queue type 3 for left, 5 for right and 4 for middle, in that order.
			// Example: with left and right held, a release mapped to 0 falls back to button 5 and
			// queues 3 and then 5.
			if (1 == (button & LEFT_BUTTON)) {
				enqueueEvent(3, event.getX(), event.getY(), event.getClickCount(), -1428524819);
			}

			if (0 != (button & RIGHT_BUTTON)) {
				enqueueEvent(5, event.getX(), event.getY(), event.getClickCount(), -2010187703);
			}

			if (MIDDLE_BUTTON == (button & MIDDLE_BUTTON)) {
				enqueueEvent(4, event.getX(), event.getY(), event.getClickCount(), -1579911372);
			}

			// Clears exactly the bits just reported, so the held mask matches the queued releases.
			heldButtons = (heldButtons * 1117072175 & ~button) * 1776679887;
			if (event.isPopupTrigger()) {
				event.consume();
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.mouseReleased(" + ')');
		}
	}

	public synchronized void mouseDragged(MouseEvent event) {
		try {
			// Drags and moves only update the position; the button mask is untouched.
			updatePosition(event.getX(), event.getY(), -1962638574);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.mouseDragged(" + ')');
		}
	}

	public synchronized void mouseMoved(MouseEvent event) {
		try {
			updatePosition(event.getX(), event.getY(), 901291792);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.mouseMoved(" + ')');
		}
	}

	/**
	 * All motion callbacks route through here.
	 */
	void updatePosition(int x, int y, int salt) {
		try {
			mouseX = 1286380799 * x;
			mouseY = -1801116507 * y;
			if (sendEvents) {
				enqueueEvent(-1, x, y, 0, -548199511);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.al(" + ')');
		}
	}

	public int getHeight() {
		return 2006621661 * snapshotX;
	}

	public int getCursorX() {
		return 2006621661 * snapshotX;
	}

	public int getPointerX() {
		return 2006621661 * snapshotX;
	}

	public int getWidth() {
		return -155165871 * snapshotY;
	}

	/**
	 * Any button other than AWT's first three maps to 0, which a press ignores and a release
	 * treats as releasing everything held. getButtonMask, resolveButton, mapButton and
	 * buttonMaskOf map the same way.
	 */
	int toButtonMask(MouseEvent event, int salt) {
		try {
			// A meta-modified primary click counts as the right button.
			if (MouseEvent.BUTTON1 == event.getButton()) {
				return event.isMetaDown() ? RIGHT_BUTTON : LEFT_BUTTON;
			} else if (MouseEvent.BUTTON2 == event.getButton()) {
				return MIDDLE_BUTTON;
			} else if (MouseEvent.BUTTON3 == event.getButton()) {
				return RIGHT_BUTTON;
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.ad(" + ')');
		}
	}

	int getButtonMask(MouseEvent event) {
		if (MouseEvent.BUTTON1 == event.getButton()) {
			return event.isMetaDown() ? RIGHT_BUTTON : LEFT_BUTTON;
		} else if (MouseEvent.BUTTON2 == event.getButton()) {
			return MIDDLE_BUTTON;
		} else if (MouseEvent.BUTTON3 == event.getButton()) {
			return RIGHT_BUTTON;
		} else {
			return 0;
		}
	}

	int resolveButton(MouseEvent event) {
		if (MouseEvent.BUTTON1 == event.getButton()) {
			return event.isMetaDown() ? RIGHT_BUTTON : LEFT_BUTTON;
		} else if (MouseEvent.BUTTON2 == event.getButton()) {
			return MIDDLE_BUTTON;
		} else if (MouseEvent.BUTTON3 == event.getButton()) {
			return RIGHT_BUTTON;
		} else {
			return 0;
		}
	}

	int mapButton(MouseEvent event) {
		if (MouseEvent.BUTTON1 == event.getButton()) {
			return event.isMetaDown() ? RIGHT_BUTTON : LEFT_BUTTON;
		} else if (MouseEvent.BUTTON2 == event.getButton()) {
			return MIDDLE_BUTTON;
		} else if (MouseEvent.BUTTON3 == event.getButton()) {
			return RIGHT_BUTTON;
		} else {
			return 0;
		}
	}

	int buttonMaskOf(MouseEvent event) {
		if (MouseEvent.BUTTON1 == event.getButton()) {
			return event.isMetaDown() ? RIGHT_BUTTON : LEFT_BUTTON;
		} else if (MouseEvent.BUTTON2 == event.getButton()) {
			return MIDDLE_BUTTON;
		} else if (MouseEvent.BUTTON3 == event.getButton()) {
			return RIGHT_BUTTON;
		} else {
			return 0;
		}
	}

	/**
	 * Checks the OptionMode constants in a fixed order and returns null for an unknown id.
	 */
	public static OptionMode fromCode(int id, int salt) {
		try {
			// Each constant's id field is read through the 107084319 multiplier before comparing;
			// if two constants matched, the earlier check would win.
			if (id == 107084319 * OptionMode.NONE.id) {
				return OptionMode.NONE;
			}
			if (107084319 * OptionMode.SINGLE.id == id) {
				return OptionMode.SINGLE;
			}
			if (id == OptionMode.DOUBLE.id * 107084319) {
				return OptionMode.DOUBLE;
			}
			if (OptionMode.TRIPLE.id * 107084319 == id) {
				return OptionMode.TRIPLE;
			}
			if (id == OptionMode.QUAD.id * 107084319) {
				return OptionMode.QUAD;
			}
			if (107084319 * OptionMode.PENTA.id == id) {
				return OptionMode.PENTA;
			}
			if (id == OptionMode.HEXA.id * 107084319) {
				return OptionMode.HEXA;
			}
			return null;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.m(" + ')');
		}
	}

	static final void pushObjectResult(ScriptState state, byte salt) {
		try {
			SceneOffset reader = new SceneOffset();
			// Pops one object, which must be a WorldTile or the cast throws, copies it into a new
			// SceneOffset and pushes its packed int, so the object stack shrinks by one and the
			// int stack grows by one.
			reader.copyFromFull((WorldTile) state.objectValues[(state.objectSp -= -1650705371) * -290357331], (byte) 80);
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = reader.pack((byte) 84);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.vt(" + ')');
		}
	}

	/**
	 * The graphics auto-setup: builds the toolkit performance report, sends it and returns its
	 * tier (ScriptRunner.runAutoSetup).
	 */
	public static int computeRecordValue(int salt) {
		try {
			return ScriptRunner.runAutoSetup(-995793113);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.k(" + ')');
		}
	}

	public static int[] generateValues(int count, int base, int step, int range, int offset, float scale, boolean flag, byte salt) {
		try {
			// The returned array has length count and is filled from index 0 by the builder
			// configured below.
			int[] values = new int[count];
			LightMapBuilder generator = new LightMapBuilder();
			generator.length = base * -510674085;
			generator.centered = flag;
			generator.pitchBend = -1127959001 * step;
			generator.depth = range * -2006378971;
			generator.steps = offset * -1880909763;
			// Scale is stored as 12-bit fixed point.
			generator.decay = -1481008203 * (int) (scale * 4096.0F);
			// The reset runs after every field is set and before Progress.resizeTables and
			// renderInto.
			generator.resetState(-1675665158);
			Progress.resizeTables(count, 1, -1338357369);
			generator.renderInto(0, values, (byte) 0);
			return values;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ahu.l(" + ')');
		}
	}
}
