package unnamed;

/**
 * Static slots for archives that the sprite, font and tooltip code reads.
 */
public class Archive {

	public static Archive2 sprites;

	public static Archive2 spriteArchive;

	public static Archive2 archive;

	public static Archive2 archiveCache;
}
