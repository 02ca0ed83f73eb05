package unnamed;

/**
 * Holds the archive that SpanTable opens from ArchiveId.sprites.
 */
public class ItemSpriteDef {

	public static Archive2 spriteArchive;
}
