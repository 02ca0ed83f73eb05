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

	/** Separates the numbers of a console command such as tele. */
	static final String separator = ",";
}
