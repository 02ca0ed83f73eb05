package unnamed;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Map;

/**
 * The applet shell that the start class runs in. In a browser the page hosts it; standalone it
 * sits in a frame and is its own stub, answering getParameter from the arguments given on the
 * command line. It creates the canvas, tracks focus and the container's size, and runs the game
 * loop on its own thread: logic steps at a fixed 50 a second (several in a row to catch up after
 * a slow frame), then one draw.
 */
public abstract class GameApplet extends Applet implements Runnable, FocusListener, AppletStub {
	/**
	 * Length of one logic step in nanoseconds.
	 */
	static final long STEP_NANOS = 20000000L;

	/**
	 * The arguments given on the command line; null when a browser page hosts the applet.
	 */
	Map<String, String> arguments;
	/**
	 * Base address of the web services (news, error reports) when standalone.
	 */
	URL codeBase;
	volatile boolean stopping;
	/**
	 * Set when AWT asks for a repaint, so the next draw repaints the whole canvas.
	 */
	volatile boolean repaintRequested;
	Thread loopThread;
	int containerWidth;
	int containerHeight;

	/**
	 * Runs once on the loop thread before the first step.
	 */
	abstract void startUp();

	/**
	 * One logic step of the current game state.
	 */
	abstract void step();

	/**
	 * Draws one frame of the current game state.
	 */
	abstract void draw();

	/**
	 * Runs once on the loop thread after the last frame.
	 */
	abstract void shutDown();

	/**
	 * Opens the shell standalone: a frame with room for a canvas of the given size, with the
	 * arguments as the applet's parameters.
	 */
	final void openFrame(String title, int width, int height, Map<String, String> arguments, URL codeBase) {
		this.arguments = arguments;
		this.codeBase = codeBase;
		setStub(this);
		Frame frame = new Frame(title);
		// Kept where run disposes the frame and appletResize sizes it.
		VorbisDecoder2.frame = frame;
		frame.setLayout(null);
		frame.setBackground(Color.black);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				destroy();
			}
		});
		frame.setVisible(true);
		frame.toFront();
		Insets insets = frame.getInsets();
		// The insets are read once the frame is shown, so the area inside the borders is width by
		// height.
		frame.setSize(width + insets.left + insets.right, height + insets.top + insets.bottom);
		// With no browser to call them, standalone init and start are called here.
		init();
		start();
	}

	/**
	 * Publishes the applet, creates the canvas inside the frame (standalone) or the applet and
	 * starts the loop thread.
	 */
	@Override
	public final void init() {
		LinkedQueue.mainApplet = this;
		LinkedQueue.hostApplet = this;
		// Standalone the scope is NONE; hosted by a page it is PAGE.
		Definitions.defaultScope = arguments != null ? DefinitionScope.NONE : DefinitionScope.PAGE;
		try {
			GameShell.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		} catch (SecurityException e) {
			// A sandboxed applet may not reach the system queue; nothing then needs it.
		}
		setBackground(Color.black);
		setLayout(null);
		Container container = ModelFactory.getParentContainer((byte) 0);
		ComponentCanvas canvas = new ComponentCanvas(this);
		CursorType.canvas = canvas;
		canvas.setBackground(Color.black);
		container.add(canvas);
		canvas.setVisible(true);
		canvas.addFocusListener(this);
		// Without this, AWT would take Tab for focus traversal and the game would never see it.
		canvas.setFocusTraversalKeysEnabled(false);
		canvas.requestFocus();
		loopThread = new Thread(this, "client");
		loopThread.start();
	}

	/**
	 * The loop: wait for the next step, run the steps due, follow a resized container, draw.
	 * Anything thrown ends it and is reported.
	 */
	@Override
	public final void run() {
		try {
			startUp();
			// The clock is made after startUp, so startUp's time is not counted as steps due.
			ScriptOps5.sharedClock = Clock2.create();
			// Each turn runs every step that is due, then draws once, so a slow frame is followed
			// by several steps in a row.
			while (!stopping) {
				// The loading stage may swap the clock once the native timer is there.
				int steps = ScriptOps5.sharedClock.waitTicks(STEP_NANOS);
				for (int i = 0; i < steps; i++) {
					step();
				}
				followContainer();
				draw();
			}
		} catch (Throwable t) {
			// After an error, shutDown and the frame cleanup below still run.
			Context.reportError(null, t, 0);
		}
		shutDown();
		// Only the standalone frame exists to close.
		if (VorbisDecoder2.frame != null) {
			VorbisDecoder2.frame.setVisible(false);
			VorbisDecoder2.frame.dispose();
			VorbisDecoder2.frame = null;
		}
	}

	/**
	 * Lays the canvas out again when the container that holds it changed size.
	 */
	void followContainer() {
		Container container = ModelFactory.getParentContainer((byte) 0);
		Dimension size = container.getSize();
		if (size.width != containerWidth || size.height != containerHeight) {
			containerWidth = size.width;
			containerHeight = size.height;
			ValueAccessor.resizeCanvas(0);
			repaintRequested = true;
		}
	}

	@Override
	public final void destroy() {
		// Only sets the flag; the loop ends after the frame it is on, and cleanup then runs on the
		// loop thread.
		stopping = true;
	}

	@Override
	public final void update(Graphics g) {
		// Skips AWT's default update, which clears the area first; the loop's next draw repaints
		// instead.
		paint(g);
	}

	@Override
	public final void paint(Graphics g) {
		repaintRequested = true;
	}

	@Override
	public final void focusGained(FocusEvent event) {
		TextureIds.enabled = true;
		repaintRequested = true;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		TextureIds.enabled = false;
	}

	@Override
	public final String getParameter(String name) {
		// Standalone, the command-line arguments answer; a missing name gives null.
		return arguments != null ? arguments.get(name) : super.getParameter(name);
	}

	@Override
	public final URL getCodeBase() {
		return codeBase != null ? codeBase : super.getCodeBase();
	}

	@Override
	public final URL getDocumentBase() {
		return codeBase != null ? codeBase : super.getDocumentBase();
	}

	/**
	 * Standalone there is no browser around the applet, so no context.
	 */
	@Override
	public final AppletContext getAppletContext() {
		// Standalone there is no context, so callers get null.
		return arguments != null ? null : super.getAppletContext();
	}

	@Override
	public final boolean isActive() {
		return !stopping;
	}

	/**
	 * Standalone, a resize request resizes the frame around the canvas.
	 */
	@Override
	public final void appletResize(int width, int height) {
		// Hosted by a page there is no frame, and the request is ignored.
		Frame frame = VorbisDecoder2.frame;
		if (frame != null) {
			Insets insets = frame.getInsets();
			frame.setSize(width + insets.left + insets.right, height + insets.top + insets.bottom);
		}
	}
}
