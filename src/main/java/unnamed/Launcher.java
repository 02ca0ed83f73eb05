package unnamed;

/**
 * State of the developer console: the line being typed and its cursor, the scroll position in the
 * output, the history position, the console script being run, and the panel's fade-in. The ints
 * are stored encoded, as their users read and write them.
 */
public class Launcher {

	/** The line being typed. */
	static String inputLine = "";
	/** The cursor's index in inputLine. */
	static int cursor;
	/** How many output lines the view is scrolled up. */
	static int scrollOffset;
	/** How many lines ConsoleLog.outputLines holds. */
	static int lineCount;
	/** The height of one output line in pixels, from the console font. */
	static int lineHeight;
	/** The height of the input row in pixels. */
	static int inputRows;
	/** How many typed commands back the history has been stepped; 0 for the line being typed. */
	static int historyIndex;
	/** The next line of AwtRasterBase.labels to run as a console script, or -1 when none runs. */
	static int scriptLine = -288805643;
	/** The panel's alpha, raised each tick until it reaches full strength. */
	static int chatAlpha;
	/** Whether the console has been opened. */
	static boolean initialised;
}
