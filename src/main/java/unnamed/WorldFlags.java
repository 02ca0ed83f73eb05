/*
 * Static helpers for the client window and input: decoding groups of four ints into
 * ClientBootstrap records, closing a frame after releasing its reader, wrapping a component in a
 * SoundBuffers view, testing key codes, dispatching a script component and reading the login
 * connection status.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;

public final class WorldFlags {
	public static boolean enabled = true;
	/**
	 * Set while the game runs full screen in ScreenMode.mainFrame.
	 */
	static boolean fullscreen;

	public static ClientBootstrap[] decodeRects(ByteReader2 reader) {
		// Four ints per entry
		int[] values = reader.readInts(470356928);
		// values.length >> 2 drops any remainder, so 10 ints give two records and the last two are
		// ignored; record n reads ints 4n to 4n+3.
		ClientBootstrap[] rects = new ClientBootstrap[values.length >> 2];
		for (int index = 0; index < rects.length; index++) {
			ClientBootstrap rect = new ClientBootstrap();
			rects[index] = rect;
			rect.mainCount = 1054117541 * values[index << 2];
			rect.totalCount = -1272580081 * values[(index << 2) + 1];
			rect.flagCount = values[2 + (index << 2)] * 282069389;
			rect.pendingCount = values[(index << 2) + 3] * 201103209;
		}
		return rects;
	}

	WorldFlags() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wa.<init>(" + ')');
		}
	}

	public static void closeFrame(ByteReader2 reader, Frame frame) {
		// The reader is released before the frame is hidden and disposed; closeWindow does the
		// same.
		reader.release(-1120037695);
		frame.setVisible(false);
		frame.dispose();
	}

	public static void closeWindow(ByteReader2 reader, Frame frame) {
		reader.release(-1120037695);
		frame.setVisible(false);
		frame.dispose();
	}

	public static Surface2 createView(Component component, boolean z, int i) {
		try {
			return new SoundBuffers(component, z);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wa.m(" + ')');
		}
	}

	static boolean isSpecialKey(int keyCode, int ignored) {
		try {
			return 0 == keyCode || keyCode == 18 || keyCode == 15;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wa.ex(" + ')');
		}
	}

	static final void renderTarget(ScriptState state, int i) {
		try {
			// Same component choice as TileLocator.dispatchTarget, but handed to
			// Dispatcher2.applyItemState with false and 2.
			unnamed.Component ref = state.running ? state.vtB : state.vtA;
			Dispatcher2.applyItemState(ref.actor, ref.flags, false, 2, state, 1803291532);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wa.hp(" + ')');
		}
	}

	public static int getStatus(int i) {
		try {
			return LoginHandler.connection.currentStatus(905689068);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wa.b(" + ')');
		}
	}
}
