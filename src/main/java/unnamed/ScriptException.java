/*
 * A checked exception with a message, plus executeArrayLoad, a static step over a script's int
 * stack.
 */
package unnamed;

public class ScriptException extends Exception {

	public ScriptException(String message) {
		super(message);
	}

	static void executeArrayLoad(ScriptState state, int unused) {
		try {
			// The second-from-top int is a holder id and the top is an index; the looked-up value
			// overwrites the holder id's slot.
			state.intValues[state.intSpCounter * 1482319719 - 2] = Runtime.holders.get(state.intValues[state.intSpCounter * 1482319719 - 2], (short) 8466).values[state.intValues[1482319719 * state.intSpCounter - 1]];
			state.intSpCounter -= 1736754263;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajg.y(" + ')');
		}
	}
}
