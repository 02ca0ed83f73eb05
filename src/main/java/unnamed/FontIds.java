package unnamed;

/**
 * Holds the archive that SpanTable opens from ArchiveId.fonts.
 */
public class FontIds {

	public static Archive2 fontArchive;
}
