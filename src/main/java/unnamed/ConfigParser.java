package unnamed;

/**
 * Holds file 1 of the defaults archive (ConfigLoader.configStore), which the loading stage that
 * makes the audio mixer reads once it is in memory.
 */
public class ConfigParser {

	/** The file's bytes; null until the stage has read them. */
	static byte[] defaults;

	/** Keeps data as the defaults file read. */
	static void parse(byte[] data, int dummy) {
		// The array is kept as given, not copied, so later writes to data show here too.
		defaults = data;
	}
}
