/*
 * Serves AppearanceData entries by id, decoding them from a fixed group of an archive and keeping
 * them in a HashCache. Each lookup checks the cache under the cache's lock, and on a miss reads
 * the file under the archive's own lock, decodes it into a new entry owned by this store, and puts
 * it in the cache. The constructor prepares the group before any lookup can read from it. The
 * clear, flush and remove wrappers only lock the cache and forward. The static script handlers
 * drive Controls, shared settings and the camera.
 */
package unnamed;

public class ResourceStore {

	final EntityDefinitions store;
	final Archive2 archive;
	final HashCache cache;
	public static final AppearanceData defaultEntry = new AppearanceData();
	static int counter;

	public ResourceStore(ClientContext context, ClientConfig2 config, Archive2 archive, EntityDefinitions store) {
		try {
			// The cache is built with 64 before anything else, so it exists for every later
			// lookup.
			this.cache = new HashCache(64);
			this.archive = archive;
			// The entry group is prepared here, before any lookup reads files from it.
			this.archive.prepare(Config2.entryGroup.id * -1379677837, (byte)-124);
			this.store = store;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rs.<init>(" + ')');
		}
	}

	/**
	 * Returns the cached entry when present; the loads below are done outside the cache lock.
	 */
	public AppearanceData loadEntry(int id, int unused) {
		try {
			AppearanceData entry;
			synchronized(this.cache) {
				entry = (AppearanceData)this.cache.get(id);
			}
			if (entry != null) {
				return entry;
			} else {
				byte[] data;
				// The archive lock is held only while reading bytes, so a slow read does not block
				// cache hits on other threads.
				synchronized(this.archive) {
					data = this.archive.getFile(-1379677837 * Config2.entryGroup.id, id, -1438845412);
				}

				entry = new AppearanceData();
				entry.owner = this;
				// A null file still yields a blank, undecoded entry, and that entry is cached, so
				// later calls with that id return it without touching the archive.
				if (null != data) {
					entry.decode(new ByteBuffer2(data), (short)32767);
				}

				synchronized(this.cache) {
					this.cache.put(entry, id);
					return entry;
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rs.m(" + ')');
		}
	}

	/**
	 * Same cache-then-archive path as loadEntry, without the exception wrapper.
	 */
	public AppearanceData getEntry(int id) {
		AppearanceData entry;
		synchronized(this.cache) {
			entry = (AppearanceData)this.cache.get(id);
		}
		if (entry != null) {
			return entry;
		} else {
			byte[] data;
			synchronized(this.archive) {
				data = this.archive.getFile(-1379677837 * Config2.entryGroup.id, id, 1887524227);
			}

			entry = new AppearanceData();
			entry.owner = this;
			if (null != data) {
				entry.decode(new ByteBuffer2(data), (short)32767);
			}

			synchronized(this.cache) {
				this.cache.put(entry, id);
				return entry;
			}
		}
	}

	/**
	 * Flushes the whole cache under its lock; clearTable does the same.
	 */
	public void clearAll(byte unused) {
		try {
			synchronized(this.cache) {
				this.cache.flush((byte)-80);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rs.j(" + ')');
		}
	}

	/**
	 * Forwards to the cache's clear under its lock; trimCache, compactCache, resetCache and
	 * trimUnused do likewise.
	 */
	public void resetTimers(int unused) {
		try {
			synchronized(this.cache) {
				this.cache.clear(-2133119064);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rs.c(" + ')');
		}
	}

	/**
	 * Drops one id from the cache, so the next lookup of that id reloads it from the archive.
	 */
	public void removeEntry(int id, byte unused) {
		try {
			synchronized(this.cache) {
				this.cache.remove(id, -2011251096);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rs.k(" + ')');
		}
	}

	/**
	 * Same cache-then-archive path as getEntry.
	 */
	public AppearanceData fetchEntry(int id) {
		AppearanceData entry;
		synchronized(this.cache) {
			entry = (AppearanceData)this.cache.get(id);
		}
		if (entry != null) {
			return entry;
		} else {
			byte[] data;
			synchronized(this.archive) {
				data = this.archive.getFile(-1379677837 * Config2.entryGroup.id, id, -756882009);
			}

			entry = new AppearanceData();
			entry.owner = this;
			if (null != data) {
				entry.decode(new ByteBuffer2(data), (short)32767);
			}

			synchronized(this.cache) {
				this.cache.put(entry, id);
				return entry;
			}
		}
	}

	/**
	 * Same cache-then-archive path as getEntry.
	 */
	public AppearanceData findEntry(int id) {
		AppearanceData entry;
		synchronized(this.cache) {
			entry = (AppearanceData)this.cache.get(id);
		}
		if (entry != null) {
			return entry;
		} else {
			byte[] data;
			synchronized(this.archive) {
				data = this.archive.getFile(-1379677837 * Config2.entryGroup.id, id, -752709673);
			}

			entry = new AppearanceData();
			entry.owner = this;
			if (null != data) {
				entry.decode(new ByteBuffer2(data), (short)32767);
			}

			synchronized(this.cache) {
				this.cache.put(entry, id);
				return entry;
			}
		}
	}

	public void trimCache() {
		synchronized(this.cache) {
			this.cache.clear(280174881);
		}
	}

	public void compactCache() {
		synchronized(this.cache) {
			this.cache.clear(-371059078);
		}
	}

	public void resetCache() {
		synchronized(this.cache) {
			this.cache.clear(-967767211);
		}
	}

	public void trimUnused() {
		synchronized(this.cache) {
			this.cache.clear(-1932408703);
		}
	}

	public void evictEntry(int id) {
		synchronized(this.cache) {
			this.cache.remove(id, -2046110841);
		}
	}

	public void clearTable() {
		synchronized(this.cache) {
			this.cache.flush((byte)-19);
		}
	}

	static final void scriptClearFlag(ScriptState state, byte unused) {
		try {
			Controls.active.clearFlag((byte)0);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rs.tn(" + ')');
		}
	}

	static final void scriptCallControls(ScriptState state, int unused) {
		try {
			// After one adjustment of intSpCounter two ints are read from consecutive indices:
			// first at the base, second at base + 1.
			state.intSpCounter -= -821458770;
			int first = state.intValues[1482319719 * state.intSpCounter];
			int second = state.intValues[1482319719 * state.intSpCounter + 1];

			Controls.active.apply(first, second, (byte)2);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rs.uf(" + ')');
		}
	}

	static final void scriptPushBool(ScriptState state, int unused) {
		try {
			// Writes 1 when toggleOption is enabled, otherwise 0.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.toggleOption.isEnabled(1656271664) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rs.ats(" + ')');
		}
	}

	static final void scriptSetPosition(ScriptState state, int unused) throws Settings {
		try {
			state.intSpCounter -= -1642917540;
			// The four ints at base to base + 3 become x, y, z and a time; the time is divided by
			// 1000, e.g. 1500 becomes 1.5F.
			float x = state.intValues[1482319719 * state.intSpCounter];
			float y = state.intValues[1482319719 * state.intSpCounter + 1];
			float z = state.intValues[2 + 1482319719 * state.intSpCounter];
			float time = state.intValues[1482319719 * state.intSpCounter + 3] / 1000.0F;

			IntLookup.camera.moveTo(Position.create(x, y, z), time, (byte)-83);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rs.alq(" + ')');
		}
	}

	/** The archive that SpanTable opens from ArchiveId.store. */
	public static Archive2 resourceArchive;

	/** The same archive as resourceArchive, under the name the script loader (ModelLoader) reads. */
	public static Archive2 modelIndex;

	/** The same archive again, under the name that ModelCache looks scripts up by name hash in. */
	public static Archive2 modelArchive;
}
