package unnamed;

/**
 * The spot-animation (graphic) types of one game and language (EffectDefinition), read from the
 * client linker archive, with their models in a second archive. Types and built models are each
 * kept in a cache locked on itself.
 */
public class ViewStore {

	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 archive;

	/** The model files that the types name. */
	final Archive2 modelArchive;

	/** Decoded types by id. */
	final HashCache typeCache = new HashCache(64);

	/** Built models by type id; the types hand out copies. */
	final HashCache modelCache = new HashCache(60);

	ViewStore(ClientContext game, ClientConfig2 language, Archive2 archive, Archive2 modelArchive) {
		this.game = game;
		this.language = language;
		this.archive = archive;
		this.modelArchive = modelArchive;
	}

	/**
	 * The type with this id, decoded on first use. An id without data still yields a cached type
	 * with the defaults, so it is not read again.
	 */
	EffectDefinition get(int id, int unused) {
		EffectDefinition type;
		// The lock is let go before decoding, so two threads may both decode one id; the later put
		// replaces the earlier.
		synchronized (typeCache) {
			type = (EffectDefinition) typeCache.get(id);
		}
		if (type != null) {
			return type;
		}
		byte[] data;
		// The archive has its own lock, so a decode does not hold up callers that find their type
		// in the cache.
		synchronized (archive) {
			data = archive.getFile(Config2.layout.groupOf(id, 0), Config2.layout.fileOf(id, 0), 0);
		}
		type = new EffectDefinition();
		type.id = id;
		type.store = this;
		if (data != null) {
			type.decode(new ByteBuffer2(data));
		}
		synchronized (typeCache) {
			typeCache.put(type, id);
		}
		return type;
	}

	/** Empties both caches. */
	void resetCache(int unused) {
		// Each cache is locked alone, never both at once, so this takes no second lock while
		// holding the first.
		synchronized (typeCache) {
			typeCache.clear(0);
		}
		synchronized (modelCache) {
			modelCache.clear(0);
		}
	}

	/** Ages both caches by threshold. */
	void trim(int threshold, int unused) {
		synchronized (typeCache) {
			typeCache.trim(threshold, 0);
		}
		synchronized (modelCache) {
			modelCache.trim(threshold, 0);
		}
	}

	/** The settings block (Sounds) of the chat channel the player visits as a guest; null while none. */
	static Sounds current;
}
