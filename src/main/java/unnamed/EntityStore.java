package unnamed;

/**
 * The world map's element types (Entity), read from their archive by id; a decoded type is kept
 * in a cache locked on itself.
 */
public class EntityStore {

	final Archive2 archive;

	/** Decoded types by id. */
	final HashCache cache = new HashCache(64);

	EntityStore(Archive2 archive) {
		this.archive = archive;
	}

	/**
	 * The type with this id, decoded on first use. An id without data still yields a cached type
	 * with the defaults, so it is not read again.
	 */
	Entity get(int id, int unused) {
		Entity type;
		// The lock is released during the archive read, so two threads may decode the same id; the
		// later put replaces the earlier one.
		synchronized (cache) {
			type = (Entity) cache.get(id);
		}
		if (type != null) {
			return type;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.getFile(Config2.layout.groupOf(id, 0), Config2.layout.fileOf(id, 0), 0);
		}
		type = new Entity();
		// Stored encoded.
		type.id = id * 1142548591;
		if (data != null) {
			type.decode(new ByteBuffer2(data));
		}
		synchronized (cache) {
			cache.put(type, id);
		}
		return type;
	}

	/** get under the name the map's polygon drawing uses. */
	Entity loadEntity(int id, int unused) {
		return get(id, unused);
	}

	/** get under the name the map-element param ops use. */
	Entity getHandler(int id, int unused) {
		return get(id, unused);
	}

	/** Drops the decoded types. */
	void resetCache(int unused) {
		synchronized (cache) {
			cache.clear(0);
		}
	}

	/** Ages the decoded types, dropping those not used within threshold. */
	void trim(int threshold, int unused) {
		synchronized (cache) {
			cache.trim(threshold, 0);
		}
	}
}
