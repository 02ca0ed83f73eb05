package unnamed;

/**
 * Reads the trigger list of a script hook that an interface op sets (a listener such as on-click
 * or on-var-change). The hook's signature string names the type of each argument; a final 'Y'
 * means the int stack also holds the ids that fire the hook: the ids first, their count on top.
 * Callers drop the 'Y' from the signature when a list was read, then build the hook with
 * StringLoader.
 */
public class OperandParser {

	/**
	 * Pops the trigger ids (in the order they were pushed) when the signature ends in 'Y';
	 * otherwise pops nothing and returns null.
	 */
	static int[] findSuffix(String signature, ScriptState state, int dummy) {
		// An empty signature, or one not ending in 'Y', pops nothing; testing the length first
		// keeps charAt off index -1.
		if (signature.length() == 0 || signature.charAt(signature.length() - 1) != 'Y') {
			return null;
		}
		// Subtracting 1736754263 from the stored counter moves the int stack pointer down by one;
		// the count is on top.
		int count = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
		int[] ids = new int[count];
		// Filled from the end because the last id pushed is popped first: pushes 7, 9, 2 give
		// count 2 and ids {7, 9}. A count of 0 gives an empty array; a negative one throws
		// NegativeArraySizeException.
		for (int i = count - 1; i >= 0; i--) {
			ids[i] = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
		}
		return ids;
	}

	/**
	 * This and every method below only call findSuffix, so each pops the stack the same way.
	 */
	static int[] findOperands(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] findTrailing(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] findTrailingOperand(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] matchSuffix(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] matchTrailingMarker(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] parse(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] parseArgs(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] parseArguments(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] parseArray(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] parseIndices(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] parseSuffix(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] parseTriggers(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] resolve(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] resolveOperand(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] resolveString(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	static int[] resolveSuffix(String signature, ScriptState state, int dummy) {
		return findSuffix(signature, state, dummy);
	}

	/** The eleventh value of the interface border set (ImageLoader.restoreGameState); written with -1881094163. */
	static int bufferCount;
}
