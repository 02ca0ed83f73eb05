package unnamed;

/**
 * Holds generated texture data in the form the toolkits read it: larger arrays in a direct buffer.
 */
final class DataHolder {
	private DataHolder() {
	}

	/** Same as {@link WorldEntry#wrapBytes}: a direct buffer above 136 bytes, else the array (copied when copy is set). */
	static Object wrap(byte[] bytes, boolean copy, int dummy) {
		// A 200-byte array comes back as a direct buffer and a 100-byte one as an array.
		return WorldEntry.wrapBytes(bytes, copy, dummy);
	}
}
