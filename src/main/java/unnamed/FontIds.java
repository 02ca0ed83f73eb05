package unnamed;

/**
 * Holds the archive that SpanTable opens from ArchiveId.fonts.
 */
public class FontIds {

	public static Archive2 fontArchive;

	/** Sprite group of the login screen that ImageLoader.restoreGameState restores; read as baseDepth * 193407783. */
	static int baseDepth;
}
