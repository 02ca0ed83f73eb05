package unnamed;

/**
 * Holds one archive opened while loading.
 */
public class TileEntry {

	/** The tiles archive, which the query cache reads; its CRC goes into the login block. */
	static Archive2 archive;
}
