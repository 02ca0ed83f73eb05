package unnamed;

/**
 * The third archive that RequestTask.initCacheArrays keeps next to the interface archives.
 */
public class ArchiveRefs {
	/**
	 * Static, so one archive is shared by every caller.
	 */
	static Archive2 auxiliaryArchive;
}
