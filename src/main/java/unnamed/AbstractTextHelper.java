package unnamed;

public abstract class AbstractTextHelper extends CacheEntry2 {

	static NetState sharedCache;

	AbstractTextHelper() {
		try {
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afd.<init>(" + ')');
		}
	}

	/**
	 * Returns whatever AnimationGroup.readString produces for the buffer, with no further conversion
	 * here.
	 */
	public static String toDisplayString(ByteBuffer2 buffer, byte dummy) {
		try {
			return AnimationGroup.readString(buffer, 32767, 2064179278);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afd.k(" + ')');
		}
	}
}
