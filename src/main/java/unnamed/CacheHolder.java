/*
 * Caches decoded ObjectType entries by slot in a memory cache backed by an archive, and keeps a
 * second cache that is evicted, purged and reset alongside it. Each lookup tries the memory cache
 * first. On a miss it reads the object group's record for that slot from the archive, decodes it
 * into a new ObjectType owned by this holder, and stores it back. Each cache and the archive is
 * locked on its own monitor, one at a time and never nested, so the two caches change one after
 * the other rather than together. Two static helpers unrelated to caching also live here.
 */
package unnamed;

import java.awt.Canvas;

public class CacheHolder {

    /**
     * Only removed from, purged and reset in this class; no method here stores into it.
     */
    final HashCache secondaryCache;
    final Archive2 fallbackArchive;
    /**
     * Holds the decoded entries by slot. Every access happens inside synchronized(memoryCache).
     */
    final HashCache memoryCache;
    /**
     * Source of raw object records. Reads are serialized by locking on the archive object itself.
     */
    final Archive2 archive;

    /**
     * Removes the slot from the memory cache, then from the second cache, in two separate critical
     * sections. Another thread can briefly see the slot gone from one cache and still present in
     * the other.
     */
    public void evict(int id) {
        synchronized (memoryCache) {
            memoryCache.remove(id, -2140094683);
        }

        synchronized (secondaryCache) {
            secondaryCache.remove(id, -2068782939);
        }
    }

    /**
     * Runs purgeMarked on each cache under that cache's own lock. clearEntries and flushAll do the
     * same; only the byte arguments differ.
     */
    public void clearAll() {
        synchronized (memoryCache) {
            memoryCache.purgeMarked((byte) -8);
        }

        synchronized (secondaryCache) {
            secondaryCache.purgeMarked((byte) 63);
        }
    }

    /**
     * If clearAndReset fails on the memory cache, the second cache is left untouched, because the
     * wrapped exception leaves the method before the second block.
     */
    public void reset(int i) {
        try {
            synchronized (memoryCache) {
                memoryCache.clearAndReset(-1933336678);
            }

            synchronized (secondaryCache) {
                secondaryCache.clearAndReset(54841021);
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yz.c(" + ')');
        }
    }

    /**
     * Same two-step removal as evict, except that a RuntimeException is wrapped with this method's
     * tag before it propagates.
     */
    public void removeEntry(int id, byte b) {
        try {
            synchronized (memoryCache) {
                memoryCache.remove(id, -2007703026);
            }

            synchronized (secondaryCache) {
                secondaryCache.remove(id, -2030126452);
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yz.k(" + ')');
        }
    }

    public void clearEntries(byte i) {
        try {
            synchronized (memoryCache) {
                memoryCache.purgeMarked((byte) -23);
            }

            synchronized (secondaryCache) {
                secondaryCache.purgeMarked((byte) -63);
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yz.j(" + ')');
        }
    }

    /**
     * Never returns null. If the archive read gives null, a default ObjectType is built without
     * decoding, and that blank entry is cached, so later lookups of the slot return it without
     * reading the archive again.
     */
    public ObjectType getOrLoad(int slot) {
        ObjectType entry;
        synchronized (memoryCache) {
            entry = (ObjectType) memoryCache.take(slot);
        }

        if (null != entry) {
            return entry;
        }

        byte[] payload;
        synchronized (archive) {
            // The group id is the same one the constructor asked the archive to prefetch.
            payload = archive.read(Config2.objectGroup.id * -1379677837, slot, -982469416);
        }

        entry = new ObjectType();
        entry.owner = this;
        if (null != payload) {
            entry.decode(new ByteBuffer2(payload), 1008653040);
        }

        // The memory lock is released between the lookup and this store, so two threads that miss
        // the same slot at once each build, decode and store their own entry.
        synchronized (memoryCache) {
            memoryCache.storeDefault(entry, slot);
        }

        return entry;
    }

    /**
     * Follows the same lookup, read, decode and store path as getOrLoad.
     */
    public ObjectType getOrCreate(int slot) {
        ObjectType entry;
        synchronized (memoryCache) {
            entry = (ObjectType) memoryCache.take(slot);
        }

        if (null != entry) {
            return entry;
        }

        byte[] payload;
        synchronized (archive) {
            payload = archive.read(Config2.objectGroup.id * -1379677837, slot, -1431179047);
        }

        entry = new ObjectType();
        entry.owner = this;
        if (null != payload) {
            entry.decode(new ByteBuffer2(payload), -1005853146);
        }

        synchronized (memoryCache) {
            memoryCache.storeDefault(entry, slot);
        }

        return entry;
    }

    /**
     * Same path as getOrLoad, with any RuntimeException wrapped with this method's tag.
     */
    public ObjectType load(int slot, int i) {
        try {
            ObjectType entry;
            synchronized (memoryCache) {
                entry = (ObjectType) memoryCache.take(slot);
            }

            if (null != entry) {
                return entry;
            }

            byte[] payload;
            synchronized (archive) {
                payload = archive.read(Config2.objectGroup.id * -1379677837, slot, 2012323443);
            }

            entry = new ObjectType();
            entry.owner = this;
            if (null != payload) {
                entry.decode(new ByteBuffer2(payload), 1532115676);
            }

            synchronized (memoryCache) {
                memoryCache.storeDefault(entry, slot);
            }

            return entry;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yz.m(" + ')');
        }
    }

    /**
     * Creates both caches (constructed with 64 and 2), keeps both archives, and asks the main
     * archive to prefetch the object group that every lookup reads from.
     */
    public CacheHolder(ClientContext context, ClientConfig2 config, Archive2 archive, Archive2 overlayArchive) {
        try {
            memoryCache = new HashCache(64);
            secondaryCache = new HashCache(2);
            this.archive = archive;
            fallbackArchive = overlayArchive;
            this.archive.prefetch(Config2.objectGroup.id * -1379677837, (byte) -76);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yz.<init>(" + ')');
        }
    }

    public void flushAll() {
        synchronized (memoryCache) {
            memoryCache.purgeMarked((byte) -16);
        }

        synchronized (secondaryCache) {
            secondaryCache.purgeMarked((byte) 75);
        }
    }

    /**
     * Advances the long stack pointer, then writes the script's object operand at the current
     * frame index into the newly claimed top slot. The cast throws ClassCastException if that
     * operand is not a Long.
     */
    static final void pushLongFromArray(ScriptState state, int i) {
        try {
            state.longValues[(state.frameSp += 710535117) * -735224571 - 1] = (Long) state.script.objectValues[state.frameId * 1938982693];
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yz.ae(" + ')');
        }
    }

    /**
     * Wraps the canvas in an AwtCanvasRenderer built from the renderer and the first two int
     * arguments.
     */
    static AwtRasterBase newDisplayFrame(CanvasRenderer renderer, Canvas canvas, int i, int i1, int i2) {
        try {
            return new AwtCanvasRenderer(renderer, canvas, i, i1);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yz.r(" + ')');
        }
    }
}
