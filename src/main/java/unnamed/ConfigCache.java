/*
 * Caches Model entries by id, loaded from the archive's model group, in one HashCache of 64. Every
 * method guards the cache by locking the cache object. The getEntry, fetchEntry, loadEntry and
 * readEntry methods follow one path: look up the id, and on a miss read the file under the
 * archive's lock, decode it into a new Model and put it in the cache. No lock is held between the
 * lookup and the put, so two threads missing on the same id may each decode it. The remaining
 * methods clear, flush or remove cache entries.
 */
package unnamed;

public class ConfigCache
{
    /**
     * Models keyed by id; every read and write of it happens inside synchronized(objectCache).
     */
    final HashCache objectCache;
    /**
     * Source of raw model bytes, locked on its own while a file is read, so the cache lock is
     * never held during an archive read.
     */
    final Archive2 archive;

    /**
     * Holding the cache lock keeps this clear from interleaving with a getter's get or put; the
     * archive lock is not needed since no file is read.
     */
    public void flushStore() {
        synchronized (this.objectCache) {
            this.objectCache.clear(-1498665719);
        }
    }

    /**
     * Returns the cached Model for id or builds one, and never returns null. A miss with no file
     * still yields an empty Model, which is cached.
     */
    public Model getEntry(int id, int guard) {
        try {
            Model entry;
            synchronized(this.objectCache) {
                entry = (Model)this.objectCache.get(id);
            }

            if (null != entry) {
                return entry;
            } else {
                byte[] data;
                synchronized(this.archive) {
                    // The group comes from Config2.modelGroup and id selects the file within it.
                    data = this.archive.getFile(Config2.modelGroup.id * -1379677837, id, -1060299421);
                }

                entry = new Model();
                // A null file leaves the Model undecoded, yet it is still cached, so later calls
                // for this id return that empty Model without rereading the archive.
                if (null != data) {
                    entry.decode(new ByteBuffer2(data), -869615090);
                }

                synchronized(this.objectCache) {
                    // put takes the value first and the key second.
                    this.objectCache.put(entry, id);
                    return entry;
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure is passed to wrapException with this method's label, and the
            // exception it returns is thrown instead.
            throw ColourTables.wrapException(e, "yh.m(" + ')');
        }
    }

    public void flushCache() {
        synchronized (this.objectCache) {
            this.objectCache.flush((byte) 32);
        }
    }

    public void clearEntries() {
        synchronized (this.objectCache) {
            this.objectCache.clear(-35710603);
        }
    }

    public void flushStore2() {
        synchronized (this.objectCache) {
            this.objectCache.flush((byte) -57);
        }
    }

    /**
     * Same lookup, decode and store path as getEntry, without the exception wrapping.
     */
    public Model fetchEntry(int id) {
        Model entry;
        synchronized(this.objectCache) {
            entry = (Model)this.objectCache.get(id);
        }

        if (null != entry) {
            return entry;
        } else {
            byte[] data;
            synchronized(this.archive) {
                data = this.archive.getFile(Config2.modelGroup.id * -1379677837, id, 304612657);
            }

            entry = new Model();
            if (null != data) {
                entry.decode(new ByteBuffer2(data), -869615090);
            }

            synchronized(this.objectCache) {
                this.objectCache.put(entry, id);
                return entry;
            }
        }
    }

    /**
     * Same path as getEntry, without the exception wrapping.
     */
    public Model loadEntry(int id) {
        Model entry;
        synchronized(this.objectCache) {
            entry = (Model)this.objectCache.get(id);
        }

        if (null != entry) {
            return entry;
        } else {
            byte[] data;
            synchronized(this.archive) {
                data = this.archive.getFile(Config2.modelGroup.id * -1379677837, id, -536426962);
            }

            entry = new Model();
            if (null != data) {
                entry.decode(new ByteBuffer2(data), -869615090);
            }

            synchronized(this.objectCache) {
                this.objectCache.put(entry, id);
                return entry;
            }
        }
    }

    /**
     * Same path as getEntry, without the exception wrapping.
     */
    public Model readEntry(int id) {
        Model entry;
        synchronized(this.objectCache) {
            entry = (Model)this.objectCache.get(id);
        }

        if (null != entry) {
            return entry;
        } else {
            byte[] data;
            synchronized(this.archive) {
                data = this.archive.getFile(Config2.modelGroup.id * -1379677837, id, -1519236775);
            }

            entry = new Model();
            if (null != data) {
                entry.decode(new ByteBuffer2(data), -869615090);
            }

            synchronized(this.objectCache) {
                this.objectCache.put(entry, id);
                return entry;
            }
        }
    }

    /**
     * Drops only this id; the next getter call for it reads and decodes the file again.
     */
    public void evictEntry(int id) {
        synchronized(this.objectCache) {
            this.objectCache.remove(id, -2125086525);
        }
    }

    public void removeEntry(int id) {
        synchronized(this.objectCache) {
            this.objectCache.remove(id, -2124681191);
        }
    }

    public void resetCache() {
        synchronized (this.objectCache) {
            this.objectCache.clear(151580913);
        }
    }

    public void flushLatest() {
        synchronized (this.objectCache) {
            this.objectCache.flush((byte) -57);
        }
    }

    public void discardEntry(int id) {
        synchronized (this.objectCache) {
            this.objectCache.remove(id, -2085804431);
        }
    }

    /**
     * context and config are accepted but not stored.
     */
    public ConfigCache(ClientContext context, ClientConfig2 config, Archive2 archive) {
        try {
            this.objectCache = new HashCache(64);
            this.archive = archive;
            // The returned file count is not kept.
            this.archive.getFileCount(-1379677837 * Config2.modelGroup.id, (byte) -73);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yh.<init>(" + ')');
        }
    }

    public void flushSome() {
        synchronized (this.objectCache) {
            this.objectCache.flush((byte) 54);
        }
    }

    public void dropEntry(int id, byte guard) {
        try {
            synchronized(this.objectCache) {
                this.objectCache.remove(id, -2072159660);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yh.k(" + ')');
        }
    }

    public void dropOne(int id) {
        try {
            synchronized(this.objectCache) {
                this.objectCache.clear(-413651821);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yh.c(" + ')');
        }
    }

    public void flushOnce() {
        synchronized (this.objectCache) {
            this.objectCache.flush((byte) -17);
        }
    }

    public void dropItem(int id) {
        try {
            synchronized(this.objectCache) {
                this.objectCache.flush((byte) -4);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yh.j(" + ')');
        }
    }

    public void dropAll() {
        synchronized (this.objectCache) {
            this.objectCache.flush((byte) -31);
        }
    }

    public void dropRecent() {
        synchronized (this.objectCache) {
            this.objectCache.flush((byte) 8);
        }
    }

    static void placeholder(int guard) {
        try {
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yh.e(" + ')');
        }
    }

    /**
     * Uses vtB while the script is running and vtA otherwise, then hands that component's actor
     * and flags, with the script, to Definition2.process.
     */
    static final void renderFrame(ScriptState script, int guard) {
        try {
            Component component = script.running ? script.vtB : script.vtA;
            Definition2.process(component.actor, component.flags, script, -126427795);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yh.lx(" + ')');
        }
    }
}
