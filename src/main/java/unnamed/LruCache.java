/*
 * A size-bounded cache keyed by CacheKey, where entries are found through a hash table and ordered
 * by use in a linked queue. Each put charges its size against remaining, first dropping any entry
 * with an equal key. It then evicts from the front of the queue until the budget is no longer
 * negative. A lookup moves a hit to the back and resets its age. A hit on a soft entry is replaced
 * by a hard entry of the same size, while a soft entry whose value is gone is removed and its size
 * refunded. The expire methods age hard entries and turn those past a limit into soft copies in
 * place. The evict and flush methods drop every soft entry.
 */
package unnamed;

public class LruCache {
    /**
     * Total size budget, fixed at construction. A single put may not exceed it.
     */
    int capacity;
    /**
     * Budget not yet used; it dips below zero only inside a put, until eviction restores it.
     */
    int remaining;
    /**
     * Buckets keyed by key.getSize(). One bucket chain may hold entries for several keys, so each
     * lookup also checks cacheKey.isBefore.
     */
    NodeHashTable2 table;
    /**
     * Use order: pushBack puts the newest at the back, and putSized evicts from the front.
     */
    LinkedNodeList queue = new LinkedNodeList();

    /**
     * Like putTransient, putWeak and put, this stores a hard entry of size 1; the name does not
     * change the entry type.
     */
    public final void putPinned(Object value, CacheKey key) {
        putSized(value, key, 1);
    }

    /**
     * Behaves exactly like get.
     */
    public final Object getAndHold(CacheKey key) {
        long hash = key.getSize();

        // The chain is scanned past entries that do not match and past matches whose value is
        // gone, so a stale duplicate does not hide a live one.
        for (LruCacheEntry v = (LruCacheEntry) table.get(hash); v != null; v = (LruCacheEntry) table.takeNextNode((byte) -18)) {
            if (v.cacheKey.isBefore(key)) {
                Object wrapped = v.get();

                if (wrapped != null) {
                    // Promotion keeps the size, so remaining does not change. The hard copy goes
                    // to the back of the queue and the soft entry is unlinked from both
                    // structures.
                    if (v.isSoft()) {
                        LruCacheEntry consuming = new HardCacheEntry(key, wrapped, v.size);
                        table.put(consuming, v.key * 4356572401218184725L);
                        queue.pushBack(consuming, (byte) -42);
                        consuming.age = 0L;
                        v.unlink((byte) 36);
                        v.unlinkSecondary((byte) 2);
                    } else {
                        queue.pushBack(v, (byte) -70);
                        v.age = 0L;
                    }

                    return wrapped;
                }

                // The soft value was collected: the entry is dropped and its size refunded, and
                // the scan goes on.
                v.unlink((byte) 36);
                v.unlinkSecondary((byte) 2);
                remaining += v.size;
            }
        }

        return null;
    }

    /**
     * Releases only the first matching entry in the chain. unlinkKey, removeKey, discardKey and
     * dropKey behave the same.
     */
    final void unlinkKey(CacheKey key) {
        long hash = key.getSize();

        for (LruCacheEntry v = (LruCacheEntry) table.get(hash); v != null; v = (LruCacheEntry) table.takeNextNode((byte) -37)) {
            if (v.cacheKey.isBefore(key)) {
                releaseNode(v);

                break;
            }
        }
    }

    /**
     * A null node is ignored, so a poll from an empty queue does nothing. This is the same as
     * disposeNode.
     */
    final void releaseNode(LruCacheEntry v) {
        if (v != null) {
            v.unlink((byte) 36);
            v.unlinkSecondary((byte) 2);
            remaining += v.size;
        }
    }

    public final void putTransient(Object value, CacheKey key) {
        putSized(value, key, 1);
    }

    public final int getRemainingCapacity() {
        return remaining;
    }

    /**
     * Empties the queue and the buckets and gives back the whole budget. clearAll, flushAll and
     * clear do the same.
     */
    public final void resetCache() {
        queue.clear(-2003465798);
        table.clearBuckets(1075015915);
        remaining = capacity;
    }

    public final void clearAll() {
        queue.clear(-1904334105);
        table.clearBuckets(-618270912);
        remaining = capacity;
    }

    public final int getCapacity() {
        return capacity;
    }

    public final int getRemaining() {
        return remaining;
    }

    /**
     * Same steps as putSized.
     */
    final void insertSized(Object value, CacheKey key, int size) {
        if (size > this.capacity) {
            throw new IllegalStateException();
        }

        unlinkKey(key);
        this.remaining -= size;

        while (this.remaining < 0) {
            releaseNode((LruCacheEntry) this.queue.pollFirst(16777472));
        }

        LruCacheEntry entry = new HardCacheEntry(key, value, size);
        this.table.put(entry, key.getSize());
        this.queue.pushBack(entry, (byte) -85);
        entry.age = 0L;
    }

    public final Object get(CacheKey key) {
        long hash = key.getSize();

        for (LruCacheEntry v = (LruCacheEntry) table.get(hash); v != null; v = (LruCacheEntry) table.takeNextNode((byte) 21)) {
            if (v.cacheKey.isBefore(key)) {
                Object wrapped = v.get();

                if (wrapped != null) {
                    if (v.isSoft()) {
                        LruCacheEntry consuming = new HardCacheEntry(key, wrapped, v.size);
                        table.put(consuming, v.key * 4356572401218184725L);
                        queue.pushBack(consuming, (byte) -28);
                        consuming.age = 0L;
                        v.unlink((byte) 36);
                        v.unlinkSecondary((byte) 2);
                    } else {
                        queue.pushBack(v, (byte) -37);
                        v.age = 0L;
                    }

                    return wrapped;
                }

                v.unlink((byte) 36);
                v.unlinkSecondary((byte) 2);
                remaining += v.size;
            }
        }

        return null;
    }

    final void removeKey(CacheKey key) {
        long hash = key.getSize();

        for (LruCacheEntry v = (LruCacheEntry) table.get(hash); v != null; v = (LruCacheEntry) table.takeNextNode((byte) -16)) {
            if (v.cacheKey.isBefore(key)) {
                releaseNode(v);

                break;
            }
        }
    }

    final void discardKey(CacheKey key) {
        long hash = key.getSize();

        for (LruCacheEntry v = (LruCacheEntry) table.get(hash); v != null; v = (LruCacheEntry) table.takeNextNode((byte) -9)) {
            if (v.cacheKey.isBefore(key)) {
                releaseNode(v);

                break;
            }
        }
    }

    final void dropKey(CacheKey key) {
        long hash = key.getSize();

        for (LruCacheEntry v = (LruCacheEntry) table.get(hash); v != null; v = (LruCacheEntry) table.takeNextNode((byte) 47)) {
            if (v.cacheKey.isBefore(key)) {
                releaseNode(v);

                break;
            }
        }
    }

    // Collected soft entries give back their space; hard entries past the age limit become soft ones.
    public final void expireOlderThan(int age) {
        // Entries are visited from least to most recently used. A soft entry whose value was
        // collected is released, while a live soft entry is kept and still counts against the
        // budget. expireStale, expireIdle, expireUnused and remove(int) do the same.
        for (LruCacheEntry entry = (LruCacheEntry) queue.firstOrNull(-1397088259); entry != null; entry = (LruCacheEntry) queue.takeNext((byte) -1)) {
            if (entry.isSoft()) {
                if (entry.get() == null) {
                    entry.unlink((byte) 36);
                    entry.unlinkSecondary((byte) 2);
                    remaining += entry.size;
                }
            } else {
                // Each call advances the age of every hard entry. A get or put resets it to zero,
                // so the age counts sweeps since the entry's last use.
                entry.age += 7038950999658635139L;

                if (entry.age * 251842045416236843L > age) {
                    // The soft copy keeps the same key and size, so remaining is unchanged.
                    SoftCacheEntry copy = new SoftCacheEntry(entry.cacheKey, entry.get(), entry.size);
                    table.put(copy, entry.key * 4356572401218184725L);
                    // The copy is linked right after the original before the original is unlinked,
                    // so the entry keeps its place in use order.
                    SceneTracker.linkAfter(copy, entry, 1612161464);
                    entry.unlink((byte) 36);
                    entry.unlinkSecondary((byte) 2);
                }
            }
        }
    }

    public final void putWeak(Object value, CacheKey key) {
        putSized(value, key, 1);
    }

    /**
     * Drops every soft entry, collected or not, and refunds its size; hard entries stay.
     * evictStale, evictIdle and flush do the same.
     */
    public final void evictTransient() {
        for (LruCacheEntry entry = (LruCacheEntry) queue.firstOrNull(-1397088259); entry != null; entry = (LruCacheEntry) queue.takeNext((byte) -1)) {
            if (entry.isSoft()) {
                entry.unlink((byte) 36);
                entry.unlinkSecondary((byte) 2);
                remaining += entry.size;
            }
        }
    }

    public final int getFreeSpace() {
        return remaining;
    }

    public final void expireStale(int staleness) {
        for (LruCacheEntry entry = (LruCacheEntry) queue.firstOrNull(-1397088259); entry != null; entry = (LruCacheEntry) queue.takeNext((byte) -1)) {
            if (entry.isSoft()) {
                if (entry.get() == null) {
                    entry.unlink((byte) 36);
                    entry.unlinkSecondary((byte) 2);
                    remaining += entry.size;
                }
            } else {
                entry.age += 7038950999658635139L;

                if (entry.age * 251842045416236843L > staleness) {
                    SoftCacheEntry copy = new SoftCacheEntry(entry.cacheKey, entry.get(), entry.size);
                    table.put(copy, entry.key * 4356572401218184725L);
                    SceneTracker.linkAfter(copy, entry, 1612161464);
                    entry.unlink((byte) 36);
                    entry.unlinkSecondary((byte) 2);
                }
            }
        }
    }

    public final void expireIdle(int idleTime) {
        for (LruCacheEntry entry = (LruCacheEntry) queue.firstOrNull(-1397088259); entry != null; entry = (LruCacheEntry) queue.takeNext((byte) -1)) {
            if (entry.isSoft()) {
                if (entry.get() == null) {
                    entry.unlink((byte) 36);
                    entry.unlinkSecondary((byte) 2);
                    remaining += entry.size;
                }
            } else {
                entry.age += 7038950999658635139L;

                if (entry.age * 251842045416236843L > idleTime) {
                    SoftCacheEntry copy = new SoftCacheEntry(entry.cacheKey, entry.get(), entry.size);
                    table.put(copy, entry.key * 4356572401218184725L);
                    SceneTracker.linkAfter(copy, entry, 1612161464);
                    entry.unlink((byte) 36);
                    entry.unlinkSecondary((byte) 2);
                }
            }
        }
    }

    public final void expireUnused(int unusedTime) {
        for (LruCacheEntry entry = (LruCacheEntry) queue.firstOrNull(-1397088259); entry != null; entry = (LruCacheEntry) queue.takeNext((byte) -1)) {
            if (entry.isSoft()) {
                if (entry.get() == null) {
                    entry.unlink((byte) 36);
                    entry.unlinkSecondary((byte) 2);
                    remaining += entry.size;
                }
            } else {
                entry.age += 7038950999658635139L;

                if (entry.age * 251842045416236843L > unusedTime) {
                    SoftCacheEntry copy = new SoftCacheEntry(entry.cacheKey, entry.get(), entry.size);
                    table.put(copy, entry.key * 4356572401218184725L);
                    SceneTracker.linkAfter(copy, entry, 1612161464);
                    entry.unlink((byte) 36);
                    entry.unlinkSecondary((byte) 2);
                }
            }
        }
    }

    /**
     * A size larger than capacity throws IllegalStateException before anything changes. For
     * example, with capacity 3 and three size-1 entries, remaining is 0. Putting a new key takes
     * it to -1, so one poll frees the oldest entry and brings it back to 0.
     */
    final void putSized(Object value, CacheKey key, int size) {
        if (size > this.capacity) {
            throw new IllegalStateException();
        }

        // An existing entry under an equal key is released first, so its size is refunded and the
        // key is held at most once.
        unlinkKey(key);
        this.remaining -= size;

        // As long as remaining matches the sizes of queued entries, emptying the queue returns at
        // least capacity, which covers any allowed size.
        while (this.remaining < 0) {
            releaseNode((LruCacheEntry) this.queue.pollFirst(16777472));
        }

        LruCacheEntry entry = new HardCacheEntry(key, value, size);
        this.table.put(entry, key.getSize());
        this.queue.pushBack(entry, (byte) -11);
        entry.age = 0L;
    }

    /**
     * Despite its name, this is the same age sweep as expireOlderThan, not a removal.
     */
    public final void remove(int before) {
        for (LruCacheEntry entry = (LruCacheEntry) queue.firstOrNull(-1397088259); entry != null; entry = (LruCacheEntry) queue.takeNext((byte) -1)) {
            if (entry.isSoft()) {
                if (entry.get() == null) {
                    entry.unlink((byte) 36);
                    entry.unlinkSecondary((byte) 2);
                    remaining += entry.size;
                }
            } else {
                entry.age += 7038950999658635139L;

                if (entry.age * 251842045416236843L > before) {
                    SoftCacheEntry copy = new SoftCacheEntry(entry.cacheKey, entry.get(), entry.size);
                    table.put(copy, entry.key * 4356572401218184725L);
                    SceneTracker.linkAfter(copy, entry, 1612161464);
                    entry.unlink((byte) 36);
                    entry.unlinkSecondary((byte) 2);
                }
            }
        }
    }

    public final void flushAll() {
        this.queue.clear(-1900550533);
        this.table.clearBuckets(1493961482);
        this.remaining = this.capacity;
    }

    public final int getMaxSize() {
        return this.capacity;
    }

    public final void clear() {
        this.queue.clear(-105201844);
        this.table.clearBuckets(-29353704);
        this.remaining = this.capacity;
    }

    public final void put(Object value, CacheKey key) {
        putSized(value, key, 1);
    }

    public final int getTotalCapacity() {
        return this.capacity;
    }

    final void disposeNode(LruCacheEntry v) {
        if (v != null) {
            v.unlink((byte) 36);
            v.unlinkSecondary((byte) 2);
            remaining += v.size;
        }
    }

    public LruCache(int capacity) {
        this.capacity = capacity;
        this.remaining = capacity;
        int tableSize = 1;

        // Power-of-two bucket count of at least half the capacity
        while (tableSize + tableSize < capacity) {
            tableSize += tableSize;
        }

        this.table = new NodeHashTable2(tableSize);
    }

    public final void evictStale() {
        for (LruCacheEntry entry = (LruCacheEntry) queue.firstOrNull(-1397088259); entry != null; entry = (LruCacheEntry) queue.takeNext((byte) -1)) {
            if (entry.isSoft()) {
                entry.unlink((byte) 36);
                entry.unlinkSecondary((byte) 2);
                remaining += entry.size;
            }
        }
    }

    public final void evictIdle() {
        for (LruCacheEntry entry = (LruCacheEntry) queue.firstOrNull(-1397088259); entry != null; entry = (LruCacheEntry) queue.takeNext((byte) -1)) {
            if (entry.isSoft()) {
                entry.unlink((byte) 36);
                entry.unlinkSecondary((byte) 2);
                remaining += entry.size;
            }
        }
    }

    public final void flush() {
        for (LruCacheEntry entry = (LruCacheEntry) queue.firstOrNull(-1397088259); entry != null; entry = (LruCacheEntry) queue.takeNext((byte) -1)) {
            if (entry.isSoft()) {
                entry.unlink((byte) 36);
                entry.unlinkSecondary((byte) 2);
                remaining += entry.size;
            }
        }
    }
}
