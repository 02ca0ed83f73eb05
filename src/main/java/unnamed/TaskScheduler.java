package unnamed;

/**
 * Holds the archive that SpanTable opens from ArchiveId.scheduler: the texture masks that
 * CacheManager reads.
 */
public class TaskScheduler {

	/**
	 * Null until SpanTable opens the scheduler archive; CacheManager reads the masks through it.
	 */
	static Archive2 archive;
}
