package unnamed;

import java.io.File;

/**
 * Shared values of the start-up and login screens.
 */
public class Labels {

	/** Folder of the disk cache, random.dat and the preferences file. */
	static File cacheDirectory;

	/** This computer's report for the account-creation handshake. */
	static final SystemInfo active = new SystemInfo(true);

	/** Joins the numbers of a command or a report ("tele 0,50,50,10,10"). */
	static final String separator = ",";

	/** Stands between the used item and the target in a "Use X -> Y" menu text. */
	static final String prefix = "->";

	/** Opens the bracketed level shown after a name in a menu text. */
	static final String levelOpen = " (";

	/** Closes the level opened by levelOpen. */
	static final String levelClose = ")";

	/**
	 * The var value query (ParamValueResolver: the client's pending values first, then the var
	 * table) that the definition stage makes; null before.
	 */
	static ValueQuery defaultLabel;
}
