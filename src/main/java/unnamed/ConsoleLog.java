package unnamed;

/**
 * The developer console's output, newest line first.
 */
public class ConsoleLog {

	static String[] outputLines = new String[100];

	/**
	 * Adds a line at the top of the output; the oldest line drops out once the output is full.
	 */
	static void printLine(String line, int unused) {
		// Shifts every line down one slot and overwrites the last one, which frees index 0 for the
		// newest line.
		System.arraycopy(outputLines, 0, outputLines, 1, outputLines.length - 1);
		outputLines[0] = line;
		// The count stops at the array length (100). It is kept encoded, so compare and add only
		// through its multipliers.
		if (Launcher.lineCount * 310017649 < outputLines.length) {
			Launcher.lineCount += 561611409;
		}
	}
}
