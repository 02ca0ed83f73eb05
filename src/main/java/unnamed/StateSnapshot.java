package unnamed;

/**
 * The var bit types (ValueHolder2): each names a bit range of an int var of one of the table's
 * domains. A type is decoded from its archive file on first use and kept in a cache; a missing
 * file gives a type with no target.
 */
public class StateSnapshot {

	final ValueTable table;

	final Archive2 archive;

	/** Whether a type whose domain the table does not serve is kept (true) or rejected (false). */
	final boolean lenient;

	/**
	 * Starts with room for 64 types; trim swaps in another capacity.
	 */
	HashCache cache = new HashCache(64);

	StateSnapshot(ValueTable table, Archive2 archive, boolean lenient) {
		this.table = table;
		this.archive = archive;
		this.lenient = lenient;
	}

	/** The store that the loading stage builds: types from the config archive, read strictly. */
	StateSnapshot(ClientContext context, ClientConfig2 language, Archive2 archive, ValueTable table) {
		this(table, archive, false);
	}

	/**
	 * The cache lock is released before decoding, so two callers that both miss the same id each
	 * decode it.
	 */
	public ValueHolder2 lookup(int id, byte dummy) {
		ValueHolder2 holder;
		synchronized (cache) {
			holder = (ValueHolder2) cache.get(id);
		}
		if (holder != null) {
			return holder;
		}
		byte[] data;
		// A separate lock on the archive, so a slow read does not block callers whose type is
		// already cached.
		synchronized (archive) {
			data = archive.getFile(Config2.idMapper.groupOf(id, 0), Config2.idMapper.fileOf(id, 0), 0);
		}
		holder = new ValueHolder2();
		holder.table = table;
		holder.index = id * -2115085683;
		// With no file, the type keeps only its table and index.
		if (data != null) {
			holder.readLoop(new ByteBuffer2(data), lenient);
		}
		synchronized (cache) {
			cache.put(holder, id);
		}
		return holder;
	}

	/**
	 * Replaces the cache by one of the given capacity, dropping the cached types (used to free
	 * memory).
	 */
	public void trim(int capacity, int dummy) {
		synchronized (cache) {
			cache = new HashCache(capacity);
		}
	}

	/**
	 * Empties the cache but keeps its capacity, unlike trim.
	 */
	public void clearCache(byte dummy) {
		synchronized (cache) {
			cache.clear(0);
		}
	}

	/** Drops the cached types that have not been used for the last age trims. */
	public void prune(int age, int dummy) {
		synchronized (cache) {
			cache.remove(age, 0);
		}
	}
}
