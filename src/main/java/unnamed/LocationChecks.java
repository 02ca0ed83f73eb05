package unnamed;

/**
 * Holds the archive that the definition stores share.
 */
public class LocationChecks {

	/** The archive the definition stores read their conditions from, opened while loading. */
	static Archive2 archive;
}
