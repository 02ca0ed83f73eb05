package unnamed;

/**
 * Holds the camera's x position in fine units (512 to a tile), and the windows-1252 characters of
 * the bytes 0x80 to 0x9f that NodeHashTable.byteToChar decodes.
 */
public class ScrollState {

	/** Kept scaled; read it as cameraX * 133333741, write it as value * 1680747237. */
	static int cameraX;

	/** The Windows-1252 characters of bytes 128 to 159; 0 where the code page defines none. */
	static final char[] cp1252Chars = { '\u20ac', 0, '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6',
			'\u2030', '\u0160', '\u2039', '\u0152', 0, '\u017d', 0, 0, '\u2018', '\u2019', '\u201c', '\u201d', '\u2022',
			'\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', 0, '\u017e', '\u0178' };

	/**
	 * Queues loc id of shape type and rotation to be placed in layer at (x, y) of plane, as the
	 * loc change of Flaggable.addLocation; the packet's extra byte (flags) is not kept there.
	 */
	static void setLocation(int plane, int x, int y, int layer, int type, int rotation, int id, int flags, int dummy) {
		// The argument order differs: id moves ahead of type and rotation, and flags is dropped.
		Flaggable.addLocation(plane, x, y, layer, id, type, rotation, dummy);
	}
}
