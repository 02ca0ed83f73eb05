package unnamed;

/**
 * Builds a script hook (see OperandParser) from its signature: element 0 is the script id, then
 * one argument per signature character, a String for 's' and an Integer for any other. The script
 * id was pushed first and the arguments in order after it, so they are popped from the end.
 * WidgetFactory.fillEventArgs runs such a hook.
 */
public class StringLoader {

	/** Pops the hook's arguments and script id; a script id of -1 clears the hook (null). */
	static Object[] loadString(String signature, ScriptState state, int dummy) {
		Object[] hook = new Object[signature.length() + 1];
		// Fills from the last slot down, because the last argument sits on top of its stack.
		for (int i = hook.length - 1; i >= 1; i--) {
			// Uses charAt(i - 1) because slot 0 holds the script id. Signature "is" puts the
			// Integer in slot 1 and the String in slot 2.
			if (signature.charAt(i - 1) == 's') {
				// Strings and ints sit on separate stacks, so only the order within each type
				// matters.
				hook[i] = state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			} else {
				hook[i] = Integer.valueOf(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719]);
			}
		}
		int script = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
		// A -1 id still pops every argument, so both stacks stay balanced.
		if (script == -1) {
			return null;
		}
		hook[0] = Integer.valueOf(script);
		return hook;
	}

	static Object[] load(String signature, ScriptState state, int dummy) {
		return loadString(signature, state, dummy);
	}

	static Object[] loadText(String signature, ScriptState state, int dummy) {
		return loadString(signature, state, dummy);
	}

	static Object[] parse(String signature, ScriptState state, int dummy) {
		return loadString(signature, state, dummy);
	}

	static Object[] parseArguments(String signature, ScriptState state, int dummy) {
		return loadString(signature, state, dummy);
	}

	static Object[] parseHandler(String signature, ScriptState state, int dummy) {
		return loadString(signature, state, dummy);
	}

	static Object[] resolve(String signature, ScriptState state, int dummy) {
		return loadString(signature, state, dummy);
	}

	static Object[] resolveText(String signature, ScriptState state, int dummy) {
		return loadString(signature, state, dummy);
	}
}
