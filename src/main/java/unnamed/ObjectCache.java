/*
 * Maps keys to ArrayUtil entries, each holding a value, its key, a last-access stamp and an order
 * counter, and tracks the same entries in two IndexedPriorityQueue instances. The access queue
 * always exists and drives age-based removal. The expiry queue exists only when a capacity is set,
 * and it supplies the entry dropped when a new key arrives at a full map. Each public lookup,
 * store and removal locks the cache, clears aged entries first when a timeout is set, and then
 * relinks any touched entry so both queues see its new stamp and order. Several methods share
 * identical bodies and differ only in exception wrapping; the file also holds two script handlers
 * and a scene-root accessor.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class ObjectCache {
    /**
     * Stored as a product. The guards compare its read-back value with -1 to decide whether
     * age-based removal runs.
     */
    final long timeoutMillis;
    /**
     * Also stored as a product. A read-back value of -1 means unbounded, which isLimited,
     * hasCapacity and isCapacitySet all test.
     */
    final int capacity;
    /**
     * Its mode picks how relink updates an entry's order. It must be non-null whenever the cache
     * is bounded.
     */
    final CacheKey2 config;
    final Map map;
    final IndexedPriorityQueue accessQueue;
    /**
     * Null for an unbounded cache, so every use of it is guarded by isLimited.
     */
    final IndexedPriorityQueue expiryQueue;
    final Comparator comparator;

    /**
     * An unbounded cache presizes the map and access queue to 64 and has no expiry queue. A
     * bounded cache sizes all three to its capacity and rejects a null config with
     * IllegalArgumentException.
     */
    ObjectCache(long timeout, int maxSize, CacheKey2 cacheConfig) {
        try {
            this.comparator = new RecordKeyComparator(this);
            this.timeoutMillis = timeout * -4817945986374435711L;
            this.capacity = maxSize * -1533795801;
            this.config = cacheConfig;
            if (this.capacity * -1630982761 == -1) {
                this.map = new HashMap(64);
                this.accessQueue = new IndexedPriorityQueue(64, this.comparator);
                this.expiryQueue = null;
            } else {
                if(null == this.config) {
                    throw new IllegalArgumentException("");
                }

                this.map = new HashMap(this.capacity * -1630982761);
                this.accessQueue = new IndexedPriorityQueue(this.capacity * -1630982761, this.comparator);
                this.expiryQueue = new IndexedPriorityQueue(this.capacity * -1630982761);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ne.<init>(").append(')').toString());
        }

    }

    void evictExpired(int dummy) {
        try {
            // Calling this without a timeout is an error, so every caller checks the timeout
            // first.
            if (this.timeoutMillis * 7353181063411811201L == -1L) {
                throw new IllegalStateException("");
            } else {
                // Example: a timeout of 5000 and a current time of 100000 give a cutoff of 95000.
                // An entry whose read-back stamp is 94000 is removed, and the first head stamped
                // 95000 or later ends the loop. The loop relies on the access queue yielding the
                // oldest stamp first.
                long cutoff = System.currentTimeMillis() - 7353181063411811201L * this.timeoutMillis;

                while(!this.accessQueue.isEmpty()) {
                    ArrayUtil entry = (ArrayUtil)this.accessQueue.peek();
                    if (-2386260644002240157L * entry.stamp >= cutoff) {
                        break;
                    }

                    // An aged entry leaves the map and both queues together, so the three stay in
                    // step.
                    this.map.remove(entry.key);
                    this.accessQueue.remove(entry);
                    if (this.isLimited(-1661978457)) {
                        this.expiryQueue.remove(entry);
                    }
                }

            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ne.b(").append(')').toString());
        }
    }

    boolean isLimited(int dummy) {
        try {
            return this.capacity * -1630982761 != -1;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ne.m(").append(')').toString());
        }
    }

    public Object get(Object key, int dummy) {
        try {
            synchronized(this) {
                // Aged entries at the head of the access queue are cleared before the key is
                // looked up.
                if (-1L != this.timeoutMillis * 7353181063411811201L) {
                    this.evictExpired(1996414058);
                }

                ArrayUtil entry = (ArrayUtil)this.map.get(key);
                if (entry == null) {
                    return null;
                } else {
                    // A hit refreshes the entry's stamp and order and re-queues it before the
                    // value is returned.
                    this.relink(entry, false, (byte)87);
                    return entry.first;
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ne.c(").append(')').toString());
        }
    }

    public Object put(Object key, Object value, int dummy) {
        try {
            synchronized(this) {
                if (this.timeoutMillis * 7353181063411811201L != -1L) {
                    this.evictExpired(1844375261);
                }

                ArrayUtil entry = (ArrayUtil)this.map.get(key);
                // Replacing the value of an existing key never evicts anything, and the old value
                // is returned. A new key returns null, and so does a key whose old value was null.
                if (entry != null) {
                    Object previous = entry.first;
                    entry.first = value;
                    this.relink(entry, false, (byte)87);
                    return previous;
                } else {
                    if (this.isLimited(-1342965241)) {
                        // At full size, the expiry queue's head is dropped from all three
                        // structures before the new entry goes in. For example, a capacity-2 cache
                        // holding A and B loses its expiry head when C is added.
                        if (this.map.size() == -1630982761 * this.capacity) {
                            ArrayUtil eldest = (ArrayUtil)this.expiryQueue.remove();
                            this.map.remove(eldest.key);
                            this.accessQueue.remove(eldest);
                        }
                    }

                    entry = new ArrayUtil(value, key);
                    this.map.put(key, entry);
                    this.relink(entry, true, (byte)87);
                    return null;
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ne.k(").append(')').toString());
        }
    }

    public Object removeEntry(Object key, int dummy) {
        try {
            synchronized(this) {
                if (-1L != 7353181063411811201L * this.timeoutMillis) {
                    this.evictExpired(1706606922);
                }

                // Removing an absent key returns null and leaves both queues untouched.
                ArrayUtil entry = (ArrayUtil)this.map.remove(key);
                if (entry != null) {
                    this.accessQueue.remove(entry);
                    if (this.isLimited(-2056089748)) {
                        this.expiryQueue.remove(entry);
                    }

                    return entry.first;
                } else {
                    return null;
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ne.j(").append(')').toString());
        }
    }

    /**
     * isNew must be true only for an entry that is not yet queued. An existing entry must already
     * be in the expiry queue when the cache is bounded, or IllegalStateException is thrown.
     */
    void relink(ArrayUtil entry, boolean isNew, byte dummy) {
        try {
            if (!isNew) {
                // The entry leaves the queues before its stamp and order change and is re-added
                // afterwards, so it is placed by the new values rather than the stale ones.
                this.accessQueue.remove(entry);
                if (this.isLimited(-1750611899) && !this.expiryQueue.remove(entry)) {
                    throw new IllegalStateException("");
                }
            }

            entry.stamp = System.currentTimeMillis() * -4519216632241561525L;
            if (this.isLimited(-1561690370)) {
                // the configured mode decides how the eviction order is updated
                switch(-500480333 * this.config.mode) {
                case 0:
                    // Mode 0 raises order by a fixed step on every touch, and mode 1 derives order
                    // from the new stamp. Any other mode leaves order unchanged but still
                    // re-queues the entry.
                    entry.order += -3842228587627614621L;
                    break;
                case 1:
                    entry.order = entry.stamp * -866990483523450039L;
                }

                this.expiryQueue.add(entry);
            }

            // The access queue receives the entry in both bounded and unbounded caches.
            this.accessQueue.add(entry);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ne.l(").append(')').toString());
        }
    }

    /**
     * Same test as isLimited, without the exception wrapper.
     */
    boolean hasCapacity() {
        return this.capacity * -1630982761 != -1;
    }

    /**
     * Same steps as evictExpired without the wrapper, including the throw when no timeout is set.
     */
    void purgeExpired() {
        if (this.timeoutMillis * 7353181063411811201L == -1L) {
            throw new IllegalStateException("");
        } else {
            long cutoff = System.currentTimeMillis() - 7353181063411811201L * this.timeoutMillis;

            while(!this.accessQueue.isEmpty()) {
                ArrayUtil entry = (ArrayUtil)this.accessQueue.peek();
                if (-2386260644002240157L * entry.stamp >= cutoff) {
                    break;
                }

                this.map.remove(entry.key);
                this.accessQueue.remove(entry);
                if (this.isLimited(-1511139189)) {
                    this.expiryQueue.remove(entry);
                }
            }

        }
    }

    boolean isCapacitySet() {
        return this.capacity * -1630982761 != -1;
    }

    /**
     * Passes -1 as the timeout. maxSize and cacheConfig follow the same rules as in the
     * three-argument constructor.
     */
    public ObjectCache(int maxSize, CacheKey2 cacheConfig) {
        this(-1L, maxSize, cacheConfig);
    }

    /**
     * Behaves like get: a hit also refreshes the entry.
     */
    public Object peek(Object key) {
        synchronized(this) {
            if (-1L != this.timeoutMillis * 7353181063411811201L) {
                this.evictExpired(1408673569);
            }

            ArrayUtil entry = (ArrayUtil)this.map.get(key);
            if (entry == null) {
                return null;
            } else {
                this.relink(entry, false, (byte)87);
                return entry.first;
            }
        }
    }

    /**
     * Same steps as put, including dropping the expiry queue's head at full capacity.
     */
    public Object store(Object key, Object value) {
        synchronized(this) {
            if (this.timeoutMillis * 7353181063411811201L != -1L) {
                this.evictExpired(1546958148);
            }

            ArrayUtil entry = (ArrayUtil)this.map.get(key);
            if (entry != null) {
                Object previous = entry.first;
                entry.first = value;
                this.relink(entry, false, (byte)87);
                return previous;
            } else {
                if (this.isLimited(-1562605208)) {
                    if (this.map.size() == -1630982761 * this.capacity) {
                        ArrayUtil eldest = (ArrayUtil)this.expiryQueue.remove();
                        this.map.remove(eldest.key);
                        this.accessQueue.remove(eldest);
                    }
                }

                entry = new ArrayUtil(value, key);
                this.map.put(key, entry);
                this.relink(entry, true, (byte)87);
                return null;
            }
        }
    }

    /**
     * remove and delete follow removeEntry's steps without its exception wrapper.
     */
    public Object remove(Object key) {
        synchronized(this) {
            if (-1L != 7353181063411811201L * this.timeoutMillis) {
                this.evictExpired(1598447331);
            }

            ArrayUtil entry = (ArrayUtil)this.map.remove(key);
            if (entry != null) {
                this.accessQueue.remove(entry);
                if (this.isLimited(-1615879233)) {
                    this.expiryQueue.remove(entry);
                }

                return entry.first;
            } else {
                return null;
            }
        }
    }

    public Object delete(Object key) {
        synchronized(this) {
            if (-1L != 7353181063411811201L * this.timeoutMillis) {
                this.evictExpired(1256000341);
            }

            ArrayUtil entry = (ArrayUtil)this.map.remove(key);
            if (entry != null) {
                this.accessQueue.remove(entry);
                if (this.isLimited(-1749405217)) {
                    this.expiryQueue.remove(entry);
                }

                return entry.first;
            } else {
                return null;
            }
        }
    }

    public Object lookup(Object key) {
        synchronized(this) {
            if (-1L != this.timeoutMillis * 7353181063411811201L) {
                this.evictExpired(1521664109);
            }

            ArrayUtil entry = (ArrayUtil)this.map.get(key);
            if (entry == null) {
                return null;
            } else {
                this.relink(entry, false, (byte)87);
                return entry.first;
            }
        }
    }

    /**
     * Unwrapped twin of relink, with the same isNew precondition.
     */
    void relinkQuiet(ArrayUtil entry, boolean isNew) {
        if (!isNew) {
            this.accessQueue.remove(entry);
            if (this.isLimited(-1596797340) && !this.expiryQueue.remove(entry)) {
                throw new IllegalStateException("");
            }
        }

        entry.stamp = System.currentTimeMillis() * -4519216632241561525L;
        if (this.isLimited(-1451467137)) {
            switch(-500480333 * this.config.mode) {
            case 0:
                entry.order += -3842228587627614621L;
                break;
            case 1:
                entry.order = entry.stamp * -866990483523450039L;
            }

            this.expiryQueue.add(entry);
        }

        this.accessQueue.add(entry);
    }

    void trimExpired() {
        if (this.timeoutMillis * 7353181063411811201L == -1L) {
            throw new IllegalStateException("");
        } else {
            long cutoff = System.currentTimeMillis() - 7353181063411811201L * this.timeoutMillis;

            while(!this.accessQueue.isEmpty()) {
                ArrayUtil entry = (ArrayUtil)this.accessQueue.peek();
                if (-2386260644002240157L * entry.stamp >= cutoff) {
                    break;
                }

                this.map.remove(entry.key);
                this.accessQueue.remove(entry);
                if (this.isLimited(-2044129837)) {
                    this.expiryQueue.remove(entry);
                }
            }

        }
    }

    /**
     * Removes only entries older than the timeout, using the same steps as evictExpired, so fresh
     * entries are kept.
     */
    void evictAll() {
        if (this.timeoutMillis * 7353181063411811201L == -1L) {
            throw new IllegalStateException("");
        } else {
            long cutoff = System.currentTimeMillis() - 7353181063411811201L * this.timeoutMillis;

            while(!this.accessQueue.isEmpty()) {
                ArrayUtil entry = (ArrayUtil)this.accessQueue.peek();
                if (-2386260644002240157L * entry.stamp >= cutoff) {
                    break;
                }

                this.map.remove(entry.key);
                this.accessQueue.remove(entry);
                if (this.isLimited(-1607779218)) {
                    this.expiryQueue.remove(entry);
                }
            }

        }
    }

    static final void runLookupCall(ScriptState state, int dummy) {
        try {
            // The two operands sit at the lowered counter and in the slot after it, the domain id
            // first and then the variable id.
            state.intSpCounter -= -821458770;
            int domainId = state.intValues[state.intSpCounter * 1482319719];
            int varId = state.intValues[1 + state.intSpCounter * 1482319719];
            // The looked-up definition supplies the extra argument for the domain read: its text
            // for a string read and its value for an int read.
            LookupResult definition = GroupType.activeState.lookup(varId, 1479550779);
            // string-typed entries go to the object stack, the rest to the int stack
            if (definition.isSolidChecked(-219135480)) {
                state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = client.stateStore.getProvider(-2090857430).getDomain(domainId, 577892407).getString(varId, definition.text, 2112261007);
            } else {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.stateStore.getProvider(-2078277949).getDomain(domainId, 577892407).getInt(varId, definition.value * 2015998927, -19348853);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ne.ade(").append(')').toString());
        }

    }

    static final void runBranchIfZero(ScriptState state, int dummy) {
        try {
            // When the popped int is zero, frameId advances by the amount held in flagStack for
            // the current frame. Any other value leaves frameId unchanged.
            if (state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 0) {
                state.frameId += 1924545709 * state.flagStack[state.frameId * 1938982693];
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ne.ba(").append(')').toString());
        }

    }

    /**
     * Returns the shared sceneRoot field as it is; nothing is created here.
     */
    public static NameHolder getDefault(byte dummy) {
        try {
            return SceneUtil.sceneRoot;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ne.al(").append(')').toString());
        }
    }
}
