package unnamed;

/**
 * Runs the commands typed into the developer console.
 */
public class CommandHandler {

	/**
	 * Hands the line to the command it names; a line that no command takes is answered in the
	 * console output.
	 */
	static void execute(String line, boolean fromScript, boolean keepLine, int unused) {
		// A line is answered as unknown only when directLogin doesn't take it. fromScript and
		// keepLine are not read.
		if (GameState2.directLogin(line, 0)) {
			return;
		}
		ConsoleLog.printLine("Unknown command: " + line, 0);
	}
}
