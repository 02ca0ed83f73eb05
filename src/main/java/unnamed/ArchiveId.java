/*
 * Defines the ArchiveSpec of each archive of the data cache as a static constant and gathers them
 * in all, in index order. Each spec carries its index, 0 to 34, so all[i].index equals i. The
 * whole table is built once, when the class is first loaded.
 */
package unnamed;

/**
 * The archives of the data cache, numbered in the order the loading stages open them; all may be
 * served by the HTTP update client.
 */
public class ArchiveId {

	/**
	 * The indices are literal numbers, not derived from a spec's place in the list, so a new
	 * archive needs the next free number and the same position in all; otherwise all[i] no longer
	 * has index i.
	 */
	public static final ArchiveSpec primaryMembers = new ArchiveSpec(0, true);

	public static final ArchiveSpec primaryFree = new ArchiveSpec(1, true);

	/**
	 * The second argument is the flag that ArchiveSpec.getOption returns, and every spec in this
	 * class passes true.
	 */
	public static final ArchiveSpec secondary = new ArchiveSpec(2, true);

	public static final ArchiveSpec tertiary = new ArchiveSpec(3, true);

	public static final ArchiveSpec fileStore = new ArchiveSpec(4, true);

	public static final ArchiveSpec scriptCache = new ArchiveSpec(5, true);

	public static final ArchiveSpec connection = new ArchiveSpec(6, true);

	public static final ArchiveSpec config = new ArchiveSpec(7, true);

	public static final ArchiveSpec sharedCache = new ArchiveSpec(8, true);

	public static final ArchiveSpec cacheTable = new ArchiveSpec(9, true);

	public static final ArchiveSpec location = new ArchiveSpec(10, true);

	public static final ArchiveSpec sharedQueue = new ArchiveSpec(11, true);

	public static final ArchiveSpec scheduler = new ArchiveSpec(12, true);

	public static final ArchiveSpec sceneRenderer = new ArchiveSpec(13, true);

	public static final ArchiveSpec store = new ArchiveSpec(14, true);

	public static final ArchiveSpec optionalFirst = new ArchiveSpec(15, true);

	public static final ArchiveSpec optionalSecond = new ArchiveSpec(16, true);

	public static final ArchiveSpec pendingRequest = new ArchiveSpec(17, true);

	public static final ArchiveSpec coordinates = new ArchiveSpec(18, true);

	public static final ArchiveSpec shared = new ArchiveSpec(19, true);

	/**
	 * Index 20 lies halfway through the table, which runs without gaps from 0 to 34.
	 */
	public static final ArchiveSpec tier = new ArchiveSpec(20, true);

	public static final ArchiveSpec sprites = new ArchiveSpec(21, true);

	public static final ArchiveSpec clientLinker = new ArchiveSpec(22, true);

	public static final ArchiveSpec textures = new ArchiveSpec(23, true);

	public static final ArchiveSpec registry = new ArchiveSpec(24, true);

	public static final ArchiveSpec slot = new ArchiveSpec(25, true);

	public static final ArchiveSpec toggle = new ArchiveSpec(26, true);

	public static final ArchiveSpec dp = new ArchiveSpec(27, true);

	public static final ArchiveSpec npc = new ArchiveSpec(28, true);

	public static final ArchiveSpec configLoader = new ArchiveSpec(29, true);

	public static final ArchiveSpec archiveCache = new ArchiveSpec(30, true);

	public static final ArchiveSpec scriptOps = new ArchiveSpec(31, true);

	public static final ArchiveSpec tiles = new ArchiveSpec(32, true);

	public static final ArchiveSpec fonts = new ArchiveSpec(33, true);

	/**
	 * The last spec, index 34, so all holds 35 entries.
	 */
	public static final ArchiveSpec audio = new ArchiveSpec(34, true);

	/**
	 * Every archive, by index.
	 */
	public static final ArchiveSpec[] all = {primaryMembers, primaryFree, secondary, tertiary, fileStore, scriptCache, connection, config, sharedCache, cacheTable, location, sharedQueue, scheduler, sceneRenderer, store, optionalFirst, optionalSecond, pendingRequest, coordinates, shared, tier, sprites, clientLinker, textures, registry, slot, toggle, dp, npc, configLoader, archiveCache, scriptOps, tiles, fonts, audio};

	/**
	 * This is a single archive, not a spec, and it is not part of all; as a static field it stays
	 * null until some code assigns it.
	 */
	public static Archive2 sharedArchive;
}
