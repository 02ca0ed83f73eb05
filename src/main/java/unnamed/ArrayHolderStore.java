package unnamed;

/**
 * Decodes array holders from their archive on first request and keeps them in a HashCache.
 */
public class ArrayHolderStore {

	final HashCache cache;
	final Archive2 archive;
	/** Whether the world is a members world; members-only holders are unavailable elsewhere. */
	final boolean members;

	public ArrayHolderStore(ClientContext mode, ClientConfig2 language, Archive2 archive, boolean members) {
		this.cache = new HashCache(64);
		this.archive = archive;
		this.members = members;
	}

	/**
	 * The holder with this id. A missing file still gives a default holder, which is cached, so
	 * later calls don't read the archive again.
	 */
	public ArrayHolder get(int id, int unused) {
		ArrayHolder holder;
		// Neither lock is held while decoding, so a concurrent miss on the same id decodes it too.
		synchronized (cache) {
			holder = (ArrayHolder) cache.take(id);
		}
		if (holder != null) {
			return holder;
		}

		byte[] data;
		synchronized (archive) {
			data = archive.getFile(id, 0);
		}
		holder = new ArrayHolder();
		// Without a file the holder keeps its field defaults, for example progressVar -1.
		if (data != null) {
			holder.decode(new ByteBuffer2(data));
		}

		synchronized (cache) {
			cache.storeDefault(holder, id);
		}
		return holder;
	}

	/** Drops every cached holder; later requests decode them again. */
	public void clear(int dummy) {
		synchronized (cache) {
			cache.clear(dummy);
		}
	}

	/** Ages the cached holders and lets those past the threshold go (see HashCache.remove). */
	public void trim(int threshold, int dummy) {
		synchronized (cache) {
			cache.remove(threshold, dummy);
		}
	}
}
