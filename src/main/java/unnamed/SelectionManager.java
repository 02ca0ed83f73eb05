/*
 * Carries a message as a RuntimeException, and hosts a script handler that stores an int from the
 * script stack as a shared option, applies the settings and ends selection.
 */
package unnamed;

public class SelectionManager extends RuntimeException {
	public SelectionManager(String message) {
		super(message);
	}

	static final void clearSelection(ScriptState scriptState, byte b) {
		try {
			// Reads the int at the script's int stack counter after moving the counter, then sets
			// it as an option for the shared settings' owner.
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.owner, scriptState.intValues[(scriptState.intSpCounter -= 1736754263) * 1482319719], (byte) 2);
			ClientSettings.apply((short) -12409);
			client.selecting = false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "anv.and(" + ')');
		}
	}
}
