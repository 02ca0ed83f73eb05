/*
 * Serves ResourceEntry2 objects by id from a 64-slot HashCache, loading from an Archive2 on first
 * request. getSlotFor, getComponent, getProp and getSlot run the same steps while holding the
 * cache's monitor. Each looks up the id, and on a miss loads the bytes for the source's category
 * and id, builds an entry, parses any bytes and stores the entry. clearEntry, removeEntry,
 * clearAll and clearAllChecked lock the same monitor, so lookups and clearing never interleave.
 */
package unnamed;

public class ResourceCache2 extends ValueProvider {

	final Archive2 loader;
	final HashCache cache;

	public void clearEntry(int unused) {
		try {
			synchronized(this.cache) {
				this.cache.clear(311958756);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajj.g(" + ')');
		}
	}

	@Override
	public Context getSlotFor(int id, int unused) {
		try {
			ResourceEntry2 entry;
			// The whole check, load and store runs under the lock, so two threads asking for one
			// id cannot both load and insert it.
			synchronized(this.cache) {
				entry = (ResourceEntry2)this.cache.get(id);
				if (entry == null) {
					byte[] data = this.loader.load(this.source.getCategory(-655025853).id * -1379677837, id, 83861693);
					entry = new ResourceEntry2(this.source, id);
					// With no data the entry is still created and cached, so a missing id yields
					// an empty entry and later requests skip the loader.
					if (null != data) {
						entry.readData(new ByteBuffer2(data), 1943278720);
					}

					this.cache.put(entry, id);
				}
			}

			return entry;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajj.l(" + ')');
		}
	}

	@Override
	public Context getComponent(int id) {
		ResourceEntry2 entry;
		synchronized(this.cache) {
			entry = (ResourceEntry2)this.cache.get(id);
			if (entry == null) {
				byte[] data = this.loader.load(this.source.getCategory(-655025853).id * -1379677837, id, 217600686);
				entry = new ResourceEntry2(this.source, id);
				if (null != data) {
					entry.readData(new ByteBuffer2(data), -1783433916);
				}

				this.cache.put(entry, id);
			}
		}

		return entry;
	}

	public void removeEntry(int id, int unused) {
		try {
			synchronized(this.cache) {
				this.cache.remove(id, -2078385047);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajj.d(" + ')');
		}
	}

	public void clearAll() {
		synchronized(this.cache) {
			this.cache.flush((byte) -46);
		}
	}

	@Override
	public Context getProp(int id) {
		ResourceEntry2 entry;
		synchronized(this.cache) {
			entry = (ResourceEntry2)this.cache.get(id);
			if (entry == null) {
				byte[] data = this.loader.load(this.source.getCategory(-655025853).id * -1379677837, id, 544339136);
				entry = new ResourceEntry2(this.source, id);
				if (null != data) {
					entry.readData(new ByteBuffer2(data), -878242690);
				}

				this.cache.put(entry, id);
			}
		}

		return entry;
	}

	public void clearAllChecked(short unused) {
		try {
			synchronized(this.cache) {
				this.cache.flush((byte) 28);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajj.v(" + ')');
		}
	}

	@Override
	public Context getSlot(int id) {
		ResourceEntry2 entry;
		synchronized(this.cache) {
			entry = (ResourceEntry2)this.cache.get(id);
			if (entry == null) {
				byte[] data = this.loader.load(this.source.getCategory(-655025853).id * -1379677837, id, 904064835);
				entry = new ResourceEntry2(this.source, id);
				if (null != data) {
					entry.readData(new ByteBuffer2(data), -1080956358);
				}

				this.cache.put(entry, id);
			}
		}

		return entry;
	}

	public ResourceCache2(ClientContext context, ValueReader reader, ClientConfig2 kind, Archive2 loader) {
		// The file count given to the superclass is 0 when no loader is supplied.
		super(context, reader, kind, null != loader?loader.getFileCount(reader.getCategory(-655025853).id * -1379677837, (byte) -10):0);
		this.cache = new HashCache(64);
		this.loader = loader;
	}

	/** Same as clearAllChecked. */
	public void clear(short unused) {
		clearAllChecked(unused);
	}
}
