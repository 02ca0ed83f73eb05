// Stand-in for the maker's native memory stream (jaclib): only its float helper is used.
package jaclib.memory;

public class Stream {

	/** The float's IEEE 754 bits, NaNs kept as they are. */
	public static int floatToRawIntBits(float value) {
		return Float.floatToRawIntBits(value);
	}
}
