package unnamed;

/**
 * Static holder. randomDatStream is random.dat in the cache directory: the 24-byte machine id
 * that the server hands out (Region.sendPacket) and the login sends back (LoginExtras).
 */
public class Definitions {

	static BufferedSeekStream randomDatStream;
}
