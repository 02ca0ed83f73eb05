/*
 * Serves CacheEntry objects by id from a HashCache of capacity 64. When an entry is missing, it
 * reads that file from the archive group selected by Config2.activeGroup, decodes it and stores
 * it. On a miss, the cache lookup, the archive read and the insert each take their own lock. The
 * cache monitor guards get, put, remove, clear and flush, while the archive monitor guards only
 * the read, so the two are never held together. getEntry, getEntryChecked, getEntryLoaded and
 * fetchEntry follow the same path and differ only in the arguments they pass on. The other methods
 * empty the cache with clear or call its flush, always under the cache lock.
 */
package unnamed;

public class FileCache {
    /**
     * Set in the constructor from the archive's file count for the group active at construction
     * time.
     */
    public int size;
    final Archive2 archive;
    /**
     * Maps ids to finished CacheEntry objects; every access synchronizes on this object.
     */
    final HashCache cache;

    public CacheEntry getEntry(int id) {
        CacheEntry entry;
        synchronized (this.cache) {
            entry = (CacheEntry) this.cache.get(id);
        }

        if (null != entry) {
            return entry;
        } else {
            byte[] data;
            synchronized (this.archive) {
                // The read happens outside the cache lock, so other threads can still hit the
                // cache during a slow archive access.
                data = this.archive.getData(-1379677837 * Config2.activeGroup.id, id, -175680609);
            }

            entry = new CacheEntry();
            entry.id = 2137468395 * id;
            // With no data, the entry keeps its default fields but is still finished and cached,
            // so later calls for this id return it without rereading the archive.
            if (null != data) {
                ByteBuffer2 buffer = new ByteBuffer2(data);
                entry.decode(buffer, -297417533);
            }

            // finish runs whether or not decode ran, so every cached entry has been through it.
            entry.finish((byte) -26);
            synchronized (this.cache) {
                // The new entry replaces nothing visible to callers until this put; returning
                // inside the lock hands back the same object that was stored.
                this.cache.put(entry, id);
                return entry;
            }
        }
    }

    public CacheEntry getEntryChecked(int id, int check) {
        // Same lookup and load path as getEntry, but any RuntimeException is rethrown through
        // ColourTables.wrapException with a location label.
        try {
            CacheEntry entry;
            synchronized (this.cache) {
                entry = (CacheEntry) this.cache.get(id);
            }

            if (null != entry) {
                return entry;
            } else {
                byte[] data;
                synchronized (this.archive) {
                    data = this.archive.getData(-1379677837 * Config2.activeGroup.id, id, 1519852579);
                }

                entry = new CacheEntry();
                entry.id = 2137468395 * id;
                if (null != data) {
                    ByteBuffer2 buffer = new ByteBuffer2(data);
                    entry.decode(buffer, 475975748);
                }

                entry.finish((byte) -126);
                synchronized (this.cache) {
                    this.cache.put(entry, id);
                    return entry;
                }
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ue.m(" + ')');
        }
    }

    public void clearEntries(byte b) {
        try {
            synchronized (this.cache) {
                // Drops every cached entry; later lookups reload from the archive.
                this.cache.clear(-1046278787);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ue.c(" + ')');
        }
    }

    public void removeEntry(int id, int check) {
        try {
            synchronized (this.cache) {
                // Removes one id so the next lookup for it decodes a fresh copy.
                this.cache.remove(id, -2081468765);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ue.k(" + ')');
        }
    }

    public void softClear(byte b) {
        try {
            synchronized (this.cache) {
                // Delegates to HashCache.flush under the cache lock, as trim and flush do.
                this.cache.flush((byte) 54);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ue.j(" + ')');
        }
    }

    public CacheEntry getEntryLoaded(int id) {
        CacheEntry entry;
        synchronized (this.cache) {
            entry = (CacheEntry) this.cache.get(id);
        }

        if (null != entry) {
            return entry;
        } else {
            byte[] data;
            synchronized (this.archive) {
                data = this.archive.getData(-1379677837 * Config2.activeGroup.id, id, 450328548);
            }

            entry = new CacheEntry();
            entry.id = 2137468395 * id;
            if (null != data) {
                ByteBuffer2 buffer = new ByteBuffer2(data);
                entry.decode(buffer, -1361217956);
            }

            entry.finish((byte) -81);
            synchronized (this.cache) {
                this.cache.put(entry, id);
                return entry;
            }
        }
    }

    public CacheEntry fetchEntry(int id) {
        CacheEntry entry;
        synchronized (this.cache) {
            entry = (CacheEntry) this.cache.get(id);
        }

        if (null != entry) {
            return entry;
        } else {
            byte[] data;
            synchronized (this.archive) {
                data = this.archive.getData(-1379677837 * Config2.activeGroup.id, id, -839771855);
            }

            entry = new CacheEntry();
            entry.id = 2137468395 * id;
            if (null != data) {
                ByteBuffer2 buffer = new ByteBuffer2(data);
                entry.decode(buffer, -844475405);
            }

            entry.finish((byte) -67);
            synchronized (this.cache) {
                this.cache.put(entry, id);
                return entry;
            }
        }
    }

    public void clear() {
        synchronized (this.cache) {
            this.cache.clear(-763903743);
        }

    }

    public void removeEntryById(int id) {
        synchronized (this.cache) {
            this.cache.remove(id, -2116359939);
        }

    }

    public void clearAll() {
        synchronized (this.cache) {
            this.cache.clear(-705073967);
        }

    }

    public FileCache(ClientContext context, ClientConfig2 config, Archive2 archive) {
        try {
            // The cache must exist before any getter runs, since each getter synchronizes on it.
            this.cache = new HashCache(64);
            this.archive = archive;
            this.size = this.archive.count(-1379677837 * Config2.activeGroup.id, (byte) -100) * -1632224691;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ue.<init>(" + ')');
        }
    }

    public void trim() {
        synchronized (this.cache) {
            this.cache.flush((byte) 104);
        }

    }

    public void flush() {
        synchronized (this.cache) {
            this.cache.flush((byte) -54);
        }

    }
}
