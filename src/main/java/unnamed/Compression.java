package unnamed;

/**
 * Holder of the script helper that hands a looked-up text to the running script.
 */
public class Compression {

	/**
	 * Pushes text onto the frame's object stack; a missing text (null, as ScriptWidget.lookupText
	 * gives outside a subtitle) is pushed as "", so the slot always holds a String.
	 */
	static void runCommand(String text, ScriptState frame, int dummy) {
		// A push: the stack grows by one and the new top slot, at index sp - 1, is written.
		frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = text != null ? text : "";
	}
}
