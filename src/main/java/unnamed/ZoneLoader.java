package unnamed;

/**
 * Inventory types of one game and language, read from the config archive: each is a KeyValueTable
 * with the inventory's capacity and its stock keys and counts. Decoded types are cached by id.
 */
public class ZoneLoader {

	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 archive;

	final HashCache cache = new HashCache(64);

	ZoneLoader(ClientContext game, ClientConfig2 language, Archive2 archive) {
		this.game = game;
		this.language = language;
		this.archive = archive;
		// The inventory group is prepared once, here, so every later getFile in get reads from an
		// archive already asked for it.
		this.archive.prepare(Config2.inventoryGroup.id * -1379677837, 0);
	}

	/**
	 * The inventory type with this id; an id without a file gets an empty type, which is cached
	 * too.
	 */
	KeyValueTable get(int id, int dummy) {
		KeyValueTable type;
		// Only the cache lookup holds the cache lock. Two threads that miss on the same id can
		// both read and decode the file, and both put their result.
		synchronized (cache) {
			type = (KeyValueTable) cache.get(id);
		}
		if (type != null) {
			return type;
		}
		byte[] data;
		// getFile runs under the archive's own lock, so reads of this archive from this loader
		// never overlap.
		synchronized (archive) {
			data = archive.getFile(Config2.inventoryGroup.id * -1379677837, id, 0);
		}
		type = new KeyValueTable();
		// No file leaves the table empty. That empty table is cached like any other, so a missing
		// id is not read again while it stays in the cache.
		if (data != null) {
			type.readRecords(new ByteBuffer2(data), 0);
		}
		synchronized (cache) {
			cache.put(type, id);
		}
		return type;
	}
}
