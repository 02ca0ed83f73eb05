package unnamed;

/**
 * Holds the archive that SpanTable opens from ArchiveId.optionalSecond outside lightweight mode.
 */
public class TargetState {

	/**
	 * Null until SpanTable sets it, since a static field starts unset.
	 */
	static Archive2 cache;
}
