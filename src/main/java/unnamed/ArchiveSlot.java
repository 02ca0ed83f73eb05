package unnamed;

/**
 * Holds one archive opened while loading.
 */
public class ArchiveSlot {

	/** The archive that the dp builder reads, opened while loading. */
	static Archive2 archive;
}
