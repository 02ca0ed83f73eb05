/*
 * Loads Definition2 records by id from an archive store and keeps them in a HashCache of 128
 * entries. loadDefinition, getDefinition and lookup share one path. Each checks the cache under
 * its lock, maps the id to a group and file through Config2.idMapper, decodes the bytes, caches
 * the result and returns it. flush and trim work on the same cache under the same lock.
 */
package unnamed;

public class EnumLoader {

	final HashCache cache;
	final Archive2 store;
	public static ResourceCache4 defaultHandle;

	public Definition2 loadDefinition(int id) {
		Definition2 cached;
		synchronized (cache) {
			cached = (Definition2) cache.take(id);
		}

		if (cached != null) {
			return cached;
		}

		// The cache lock is not held while the file is read and decoded, so lookups of ids already
		// cached do not wait on the store.
		byte[] data = store.getFile(Config2.idMapper.groupOf(id, (byte) -89), Config2.idMapper.fileOf(id, 1014207253), 1072469438);
		// A missing file still yields an undecoded Definition2, which is cached like a decoded
		// one, so later calls for that id return it without reading the store again.
		Definition2 fresh = new Definition2();
		if (data != null) {
			fresh.decode(new ByteBuffer2(data), 1795982222);
		}

		synchronized (cache) {
			cache.storeDefault(fresh, id);
		}
		return fresh;
	}

	public EnumLoader(ClientContext ctx, ClientConfig2 cfg, Archive2 store) {
		try {
			cache = new HashCache(128);
			this.store = store;

			if (this.store != null) {
				// The highest group number: for a store of 10 groups maxId is 9, and that group is
				// requested at construction.
				int maxId = this.store.getGroupCount((byte) -39) - 1;

				Config2.idMapper.getFilesPerGroup(-1597395705);
				this.store.requestGroup(maxId, (byte) -123);
			}
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "xd.<init>(" + ')');
		}
	}

	public Definition2 getDefinition(int id) {
		Definition2 cached;
		synchronized (cache) {
			cached = (Definition2) cache.take(id);
		}

		if (cached != null) {
			return cached;
		}

		byte[] data = store.getFile(Config2.idMapper.groupOf(id, (byte) -85), Config2.idMapper.fileOf(id, 1334553259), 1300156407);
		Definition2 fresh = new Definition2();
		if (data != null) {
			fresh.decode(new ByteBuffer2(data), 1883542373);
		}

		synchronized (cache) {
			cache.storeDefault(fresh, id);
		}
		return fresh;
	}

	public Definition2 lookup(int id, byte flag) {
		try {
			Definition2 cached;
			synchronized (cache) {
				cached = (Definition2) cache.take(id);
			}

			if (cached != null) {
				return cached;
			}

			byte[] data = store.getFile(Config2.idMapper.groupOf(id, (byte) -14), Config2.idMapper.fileOf(id, 666412466), 1433895694);
			Definition2 fresh = new Definition2();
			if (data != null) {
				fresh.decode(new ByteBuffer2(data), 1566335459);
			}

			synchronized (cache) {
				cache.storeDefault(fresh, id);
			}
			return fresh;
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "xd.m(" + ')');
		}
	}

	public static RequirementList readIntArray(ByteBuffer2 buf, int unused) {
		try {
			// The count comes first and the values follow. A negative count makes the array
			// allocation throw, and that exception is wrapped like any other read failure.
			int count = buf.readInt((byte) -34);
			int[] values = new int[count];
			for (int i = 0; i < count; i++) {
				values[i] = buf.readInt((byte) -55);
			}
			return new RequirementList(values);
		}
		catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "xd.l(" + ')');
		}
	}

	/** Empties the cache of decoded enums (when the client state is reset). */
	void flush(int dummy) {
		synchronized (cache) {
			cache.clear(0);
		}
	}

	/** Ages the cached enums and lets those past the threshold go (see HashCache.remove). */
	void trim(int threshold, int dummy) {
		synchronized (cache) {
			cache.remove(threshold, dummy);
		}
	}
}
