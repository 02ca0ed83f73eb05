package unnamed;

import java.io.IOException;

/**
 * Byte stream of one server socket: reads that can be polled without blocking, and writes that
 * are handed on without waiting for the network.
 */
public abstract class Assets {

	/** True when at least count bytes can be read without blocking. */
	public abstract boolean isAvailable(int count, int dummy) throws IOException;

	/** Reads exactly length bytes into data at offset, blocking until they are there. */
	public abstract void read(byte[] data, int offset, int length, int dummy) throws IOException;

	/**
	 * Returns once the bytes are handed on, not when they reach the network.
	 */
	public abstract void write(byte[] data, int offset, int length, int dummy) throws IOException;

	/**
	 * Throws no IOException, unlike the reads and writes.
	 */
	public abstract void close(int dummy);

	/** The glyph sprites of the tooltip font, loaded with ToolTipDrawer.tooltipFont. */
	static Cursor2[] sprites;

	/** The tile x the camera centres on; written as x * 1851273669, read as focusX * -2008409600 (x * 512). */
	static int focusX;

	/** The ScriptDispatcher2 kind with this id, or null; the scripted camera's records send it as a byte. */
	static ScriptDispatcher2 load(int id, int dummy) {
		// The dummy is narrowed to a byte for the lookup.
		return ErrorReport.findEntryById(id, (byte) dummy);
	}
}
