package unnamed;

/**
 * Cutscene step type 2 (see UnknownStep), and the game-state check that gates the input recorders:
 * a recorded command is queued only in the states where the game session runs.
 */
public class Access extends UnknownStep {

	Access(ByteBuffer2 buffer) {
		super(buffer);
	}

	/**
	 * True in game states 9 and 19, the states in which the queued session tasks run
	 * (MessageBus.processQueue, RequestTask) and interface packets go out on the game connection.
	 */
	static boolean isEnabled(int state, int dummy) {
		// Every other state gives false. The dummy argument is never read.
		return state == 9 || state == 19;
	}

	/** The same check under the name Location.dispatchCall uses. */
	static boolean isGranted(int state, int dummy) {
		// Kept as a plain delegate so both names always agree.
		return isEnabled(state, dummy);
	}
}
