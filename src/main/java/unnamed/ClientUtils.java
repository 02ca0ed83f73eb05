package unnamed;

/**
 * Small helpers of the audio resampler and the interface hook ops.
 */
public class ClientUtils {

	/**
	 * Greatest common divisor of two positive values (Euclid), by which Resampler reduces its
	 * input and output rates: 44100 and 22050 give 22050.
	 */
	static int gcd(int first, int second, int dummy) {
		// The loop ends because the remainder shrinks on each pass. gcd(x, 0) is x, and with a
		// zero first and a nonzero second the result is the second.
		while (second != 0) {
			int rest = first % second;
			first = second;
			second = rest;
		}
		return first;
	}

	/** Pops a script hook for the signature off the stack, as StringLoader.loadString builds it. */
	static Object[] parseOperands(String signature, ScriptState state, int dummy) {
		return StringLoader.loadString(signature, state, dummy);
	}
}
