package unnamed;

/**
 * The param type store: loads param types (LookupResult) by id from the config archive and
 * caches them. The item store asks it which params to strip on worlds without members content.
 */
public class Checker {

	final Archive2 archive;
	final HashCache cache = new HashCache(64);

	public Checker(ClientContext context, ClientConfig2 language, Archive2 archive) {
		this.archive = archive;
		// Readies the param group before any lookup reads from it.
		this.archive.prepare(Config2.paramGroup.id * -1379677837, (byte) 0);
	}

	/**
	 * Returns the param type with the given id; a missing file gives a default type, cached like
	 * a decoded one.
	 */
	public LookupResult lookup(int id, int unused) {
		LookupResult param;
		// The cache and the archive are locked apart, so a lookup never holds both locks.
		synchronized (cache) {
			param = (LookupResult) cache.get(id);
		}
		if (param != null) {
			return param;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.getFile(Config2.paramGroup.id * -1379677837, id, 0);
		}
		param = new LookupResult();
		// A missing file leaves the type at its defaults.
		if (data != null) {
			param.readAll(new ByteBuffer2(data), 0);
		}
		synchronized (cache) {
			// Defaults are cached too, so a missing id is not read again.
			cache.storeDefault(param, id);
		}
		return param;
	}

	/**
	 * Drops every cached param type.
	 */
	public void clear(int unused) {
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
