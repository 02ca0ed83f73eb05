/*
 * Holds four caches, each guarded by synchronizing on the cache object itself, and builds entity
 * definitions on demand from an archive. Every definition lookup takes one path. It checks the
 * primary cache, and on a miss reads the raw bytes under the archive's lock. It then decodes them
 * into a new EntityDef seeded with a copy of the default names, post-processes it, strips
 * members-only names and models when the store does not allow members content, and caches the
 * result. Changing the members flag clears every cache and resets the slot pool, while changing
 * the size key clears only the three secondary caches, so built definitions survive. The static
 * methods work on script or global client state and never touch a store instance.
 */
package unnamed;

public class DefinitionStore {
    public static final int MAX_CACHE = 256;

    /**
     * Cache of built EntityDefs keyed by id. It is not final because initCache and the two resize
     * methods replace it with an empty cache, which drops every definition built so far.
     */
    HashCache primaryCache;
    final HashCache modelCache;
    final HashCache spriteCache;
    final HashCache itemCache;

    /**
     * Source of raw definition bytes; each cache-miss load in this class synchronizes on it, so
     * the group and file reads of two lookups do not interleave.
     */
    final Archive2 archive;
    final ClientConfig2 lockSource;
    final Archive2 subArchive;
    final ClientContext keyProvider;

    /**
     * When false, definitions flagged members-only are built with null names and models. Changing
     * it through setMembers or setMembersOnly clears all caches, so definitions cached under the
     * old setting are rebuilt under the new one.
     */
    boolean membersOnly;
    int sizeKey;
    /**
     * Six-slot template of names copied into each new definition; only the primary client context
     * gets a sixth entry from the default name table.
     */
    final String[] defaultNames;
    /**
     * Four-slot array and pair that are replaced with fresh empty ones whenever the caches are
     * fully reset.
     */
    SlotEntry[] pool;
    PoolPair sharedPool;

    /**
     * Empties all four caches one after another, each under its own lock, then replaces the slot
     * pool and shared pair. A thread reading between steps may see some caches emptied and others
     * not yet.
     */
    public void resetCaches(short dummy) {
        try {
            synchronized (primaryCache) {
                primaryCache.clear(-700812856);
            }
            synchronized (modelCache) {
                modelCache.clear(-1904238202);
            }
            synchronized (spriteCache) {
                spriteCache.clear(-587968127);
            }
            synchronized (itemCache) {
                itemCache.clear(-2066169145);
            }
            pool = new SlotEntry[4];
            sharedPool = new PoolPair(null, null);
        } catch (RuntimeException ex) {
            // Rethrows through ColourTables.wrapException with a method tag, as each wrapped
            // method in this class does.
            throw ColourTables.wrapException(ex, "sg.l(" + ')');
        }
    }
    // Retrieves an entity definition by ID, checking cache first then loading from archive
    public EntityDef loadDefinition(int objectId, int unused) {
        try {
            EntityDef definition;

            // Check cache first
            synchronized (primaryCache) {
                definition = (EntityDef) primaryCache.get(objectId);
            }

            if (definition != null) {
                return definition;
            }

            // Load raw data from archive
            byte[] rawData;
            synchronized (archive) {
                // The shared Config2 keyer splits the id into an archive group and a file within
                // it; all four lookup methods use the same split, so they read the same bytes for
                // an id.
                int groupId = Config2.keyer.groupOf(objectId, (byte) -49);
                int fileId = Config2.keyer.fileOf(objectId, 708959536);
                rawData = archive.load(groupId, fileId, 2001394804);
            }

            // A miss with no stored data still yields a definition: null rawData skips decode, but
            // post-processing, the members check and caching still run, so the id is cached as a
            // default definition and not retried.
            definition = new EntityDef();
            definition.id = objectId * 361475065;
            definition.store = this;
            // Cloned so that nulling or editing this definition's names never changes the shared
            // template used by later loads.
            definition.names = (String[]) defaultNames.clone();

            // Decode the definition from raw bytes
            if (rawData != null) {
                definition.decode(new ByteBuffer2(rawData), -625411542);
            }

            definition.postProcess((byte) 2);

            // Runs after postProcess, so for placeholders whatever post-processing left in
            // fallback is overwritten with 0.
            if (definition.placeholder) {
                definition.fallback = 0;
            }

            // Strip members-only content if setting is disabled
            if (!membersOnly && definition.membersOnly) {
                definition.names = null;
                definition.models = null;
            }

            // Cache for future requests
            synchronized (primaryCache) {
                // Stored only after every adjustment, so a cached definition already reflects the
                // members setting in force when it was built.
                primaryCache.put(definition, objectId);
            }

            return definition;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sg.m(" + ')');
        }
    }


    public void setMembers(boolean members, int dummy) {
        try {
            // Caches are cleared only when the flag actually changes; passing the current value
            // keeps every cached definition.
            if (membersOnly != members) {
                membersOnly = members;
                resetCaches((short) -1269);
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sg.c(" + ')');
        }
    }

    public void setCacheSize(int size, int dummy) {
        try {
            // Records the new size in sizeKey and clears the model, sprite and item caches; built
            // definitions in the primary cache are kept.
            sizeKey = size * -469617735;
            synchronized (modelCache) {
                modelCache.clear(-55516398);
            }
            synchronized (spriteCache) {
                spriteCache.clear(277136276);
            }
            synchronized (itemCache) {
                itemCache.clear(-357298525);
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sg.k(" + ')');
        }
    }

    public void initCache(int capacity, int dummy) {
        try {
            // Replaces the primary cache with an empty one of the given capacity, losing every
            // built definition while the other three caches keep their contents.
            primaryCache = new HashCache(capacity);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sg.j(" + ')');
        }
    }

    /**
     * Same lookup path as loadDefinition without the exception wrapping. fetchDefinition and
     * lookupDefinition repeat it too, so a change to how definitions are built must be made in all
     * four.
     */
    public EntityDef getDefinition(int id) {
        EntityDef definition;
        synchronized (primaryCache) {
            definition = (EntityDef) primaryCache.get(id);
        }
        if (null != definition) {
            return definition;
        } else {
            byte[] data;
            synchronized (archive) {
                int group = Config2.keyer.groupOf(id, (byte) -4);
                int file = Config2.keyer.fileOf(id, -962097787);
                data = archive.load(group, file, 2061403416);
            }
            definition = new EntityDef();
            definition.id = id * 361475065;
            definition.store = this;
            definition.names = (String[]) defaultNames.clone();
            if (null != data) {
                definition.decode(new ByteBuffer2(data), 1168864208);
            }
            definition.postProcess((byte) 2);
            if (definition.placeholder) {
                definition.fallback = 0;
            }
            if (!membersOnly && definition.membersOnly) {
                definition.names = null;
                definition.models = null;
            }
            synchronized (primaryCache) {
                primaryCache.put(definition, id);
            }
            return definition;
        }
    }


    /**
     * Drops one id from all four caches so that the next definition lookup for it reads the
     * archive again.
     */
    public void removeEntry(int id, byte dummy) {
        try {
            synchronized (primaryCache) {
                primaryCache.remove(id, -2032905439);
            }
            synchronized (modelCache) {
                modelCache.remove(id, -2137837779);
            }
            synchronized (spriteCache) {
                spriteCache.remove(id, -2041655205);
            }
            synchronized (itemCache) {
                itemCache.remove(id, -2049172318);
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sg.b(" + ')');
        }
    }

    /**
     * Flushes each cache under its own lock. Unlike resetCaches, it calls flush rather than clear
     * and leaves the slot pool and shared pair untouched.
     */
    public void clearSoft(byte dummy) {
        try {
            synchronized (primaryCache) {
                primaryCache.flush((byte) 9);
            }
            synchronized (modelCache) {
                modelCache.flush((byte) 26);
            }
            synchronized (spriteCache) {
                spriteCache.flush((byte) -60);
            }
            synchronized (itemCache) {
                itemCache.flush((byte) -13);
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sg.q(" + ')');
        }
    }

    /**
     * The primary cache starts at MAX_CACHE (256) entries, and the model, sprite and item caches
     * at 500, 30 and 50.
     */
    public DefinitionStore(ClientContext keyProvider, ClientConfig2 lockSource,
                           boolean membersOnly, Archive2 archive, Archive2 subArchive) {
        try {
            this.primaryCache = new HashCache(MAX_CACHE);
            this.modelCache = new HashCache(500);
            this.spriteCache = new HashCache(30);
            this.itemCache = new HashCache(50);
            this.pool = new SlotEntry[4];
            this.sharedPool = new PoolPair(null, null);
            this.keyProvider = keyProvider;
            this.lockSource = lockSource;
            this.membersOnly = membersOnly;
            this.archive = archive;
            this.subArchive = subArchive;

            // Touches the archive only when one is given: it calls touch on the last group, whose
            // index is the group count minus one (a count of 10 gives group 9).
            if (null != this.archive) {
                int groupId = this.archive.count((byte) 12) - 1;
                Config2.keyer.getFilesPerGroup(-1730636790);
                this.archive.touch(groupId, (byte) -82);
            }

            // Identity check: only the exact primary context instance gets the sixth default name,
            // read from the table with lockSource.
            if (this.keyProvider == ClientContext.primary) {
                this.defaultNames = new String[]{null, null, null, null, null,
                        Constants.defaultNameTable.get(this.lockSource, (short) 26280)};
            } else {
                this.defaultNames = new String[]{null, null, null, null, null, null};
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "sg.<init>()");
        }
    }

    /**
     * Same steps as setCacheSize, without the exception wrapping.
     */
    public void setSize(int size) {
        sizeKey = size * -469617735;
        synchronized (modelCache) {
            modelCache.clear(-2131816423);
        }
        synchronized (spriteCache) {
            spriteCache.clear(-1281747478);
        }
        synchronized (itemCache) {
            itemCache.clear(296698185);
        }
    }

    public EntityDef fetchDefinition(int id) {
        EntityDef definition;
        synchronized (primaryCache) {
            definition = (EntityDef) primaryCache.get(id);
        }
        if (null != definition) {
            return definition;
        } else {
            byte[] data;
            synchronized (archive) {
                int group = Config2.keyer.groupOf(id, (byte) -21);
                int file = Config2.keyer.fileOf(id, 1048664011);
                data = archive.load(group, file, -563903011);
            }
            definition = new EntityDef();
            definition.id = id * 361475065;
            definition.store = this;
            definition.names = (String[]) defaultNames.clone();
            if (null != data) {
                definition.decode(new ByteBuffer2(data), -1329112984);
            }
            definition.postProcess((byte) 2);
            if (definition.placeholder) {
                definition.fallback = 0;
            }
            if (!membersOnly && definition.membersOnly) {
                definition.names = null;
                definition.models = null;
            }
            synchronized (primaryCache) {
                primaryCache.put(definition, id);
            }
            return definition;
        }
    }

    /**
     * Same as setMembers: the caches are reset only on an actual change.
     */
    public void setMembersOnly(boolean members) {
        if (membersOnly != members) {
            membersOnly = members;
            resetCaches((short) -13267);
        }
    }

    /**
     * Same steps as setSize and setCacheSize.
     */
    public void setCapacity(int size) {
        sizeKey = size * -469617735;
        synchronized (modelCache) {
            modelCache.clear(-398898894);
        }
        synchronized (spriteCache) {
            spriteCache.clear(161100584);
        }
        synchronized (itemCache) {
            itemCache.clear(140057597);
        }
    }

    /**
     * Like initCache, swaps in an empty primary cache of the given capacity.
     */
    public void resizePrimary(int capacity) {
        primaryCache = new HashCache(capacity);
    }

    /**
     * Also replaces the primary cache, exactly as resizePrimary does.
     */
    public void resizeAlternate(int capacity) {
        primaryCache = new HashCache(capacity);
    }
    // returns the entity definition for the given id
    public EntityDef lookupDefinition(int entityId) {
        EntityDef result;

        // check cache first
        synchronized (primaryCache) {
            result = (EntityDef) primaryCache.get(entityId);
        }

        if (result != null) {
            return result;
        } else {
            byte[] data;

            // cache miss, load from archive
            synchronized (archive) {
                int group = Config2.keyer.groupOf(entityId, (byte) -39);
                int file = Config2.keyer.fileOf(entityId, -1587668717);
                data = archive.load(group, file, 1127865305);
            }

            // initialize the entity
            result = new EntityDef();
            result.id = entityId * 361475065;
            result.store = this;
            // Cloned for the same reason as in loadDefinition: later edits to this entity's names
            // must not reach the shared template.
            result.names = (String[]) defaultNames.clone();

            // parse raw data if available
            if (data != null) {
                result.decode(new ByteBuffer2(data), -448317473);
            }

            result.postProcess((byte) 2);

            if (result.placeholder) {
                result.fallback = 0;
            }

            // strip members-only content if setting is disabled
            if (!membersOnly && result.membersOnly) {
                result.names = null;
                result.models = null;
            }

            // cache the result
            synchronized (primaryCache) {
                primaryCache.put(result, entityId);
            }

            return result;
        }
    }

    /** As {@link #reset()}, under the name the full cache reset uses. */
    public void reset(int dummy) {
        reset();
    }

    /**
     * Full reset: clears the four caches in the order primary, model, sprite, item, then gives the
     * pool four null slots and a new pair holding two nulls.
     */
    public void reset() {
        synchronized (primaryCache) {
            primaryCache.clear(-37499715);
        }
        synchronized (modelCache) {
            modelCache.clear(-1422249001);
        }
        synchronized (spriteCache) {
            spriteCache.clear(-40512380);
        }
        synchronized (itemCache) {
            itemCache.clear(37070476);
        }
        pool = new SlotEntry[4];
        sharedPool = new PoolPair(null, null);
    }

    /**
     * Same as removeEntry and removeHard: each removes the id from all four caches, one lock at a
     * time.
     */
    public void removeSoft(int id) {
        synchronized (primaryCache) {
            primaryCache.remove(id, -2145756449);
        }
        synchronized (modelCache) {
            modelCache.remove(id, -2125914588);
        }
        synchronized (spriteCache) {
            spriteCache.remove(id, -2027595184);
        }
        synchronized (itemCache) {
            itemCache.remove(id, -2109319072);
        }
    }

    public void removeHard(int id) {
        synchronized (primaryCache) {
            primaryCache.remove(id, -2082234944);
        }
        synchronized (modelCache) {
            modelCache.remove(id, -2143535235);
        }
        synchronized (spriteCache) {
            spriteCache.remove(id, -2075005044);
        }
        synchronized (itemCache) {
            itemCache.remove(id, -2085504481);
        }
    }

    /**
     * Flushes all four caches with the same steps as clearSoft and clearHardAll; the pool is kept.
     */
    public void clearSoftAll() {
        synchronized (primaryCache) {
            primaryCache.flush((byte) -47);
        }
        synchronized (modelCache) {
            modelCache.flush((byte) 8);
        }
        synchronized (spriteCache) {
            spriteCache.flush((byte) -100);
        }
        synchronized (itemCache) {
            itemCache.flush((byte) 67);
        }
    }

    public void clearHardAll() {
        synchronized (primaryCache) {
            primaryCache.flush((byte) -24);
        }
        synchronized (modelCache) {
            modelCache.flush((byte) 23);
        }
        synchronized (spriteCache) {
            spriteCache.flush((byte) -32);
        }
        synchronized (itemCache) {
            itemCache.flush((byte) 84);
        }
    }

    /**
     * Uses component vtB while the script state is running and vtA otherwise, then runs the
     * set-model operation with that component's actor and flags.
     */
    static final void runInterfaceOp(ScriptState state, int dummy) {
        try {
            Component frame = state.running ? state.vtB : state.vtA;
            ObjectDefinition.runSetModel(frame.actor, frame.flags, state, -484970608);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sg.ie(" + ')');
        }
    }

    // base-37 hash of letters and digits
    static long hashString(CharSequence text, int dummy) {
        try {
            long hash = 0L;
            int length = text.length();
            for (int i = 0; i < length; ++i) {
                hash *= 37L;
                char c = text.charAt(i);
                // Letters map case-insensitively to 1 to 26 and digits to 27 to 36, and any other
                // character adds 0 but still shifts by a factor of 37. For example, "ab" gives
                // 1*37+2 = 39 and "a1" gives 1*37+28 = 65.
                if (c >= 'A' && c <= 'Z') {
                    hash += (long) (c + 1 - 65);
                } else if (c >= 'a' && c <= 'z') {
                    hash += (long) (c + 1 - 97);
                } else if (c >= '0' && c <= '9') {
                    hash += (long) (27 + c - 48);
                }
                // Stops taking characters once the hash reaches this limit; any hash below it
                // times 37 plus 36 still fits in a long, so the next multiply cannot overflow.
                if (hash >= 177917621779460413L) {
                    break;
                }
            }
            // Divides out the trailing zero digits that trailing non-alphanumeric characters
            // leave, so "a!" hashes to 1 like "a". A hash of 0, from empty or all-symbol text, is
            // returned as 0.
            while (0L == hash % 37L && 0L != hash) {
                hash /= 37L;
            }
            return hash;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sg.m(" + ')');
        }
    }

    /**
     * Closes client.id, then branches on the retry count read through its multiplier. Below 2 it
     * resets the shared codec, zeroes the idle ticks, updates the retry count and queues
     * ClientUtil.DEFAULT as the pending state. Otherwise it clears the pending state, sets mode
     * MINUS_THREE and switches the game state to 17.
     */
    static void updateMenu(byte dummy) {
        try {
            client.id.close(1980319961);
            if (1279563131 * ClientActions.retryCount < 2) {
                UrlCodec.sharedInstance.reset(1451781846);
                ClientActions.idleTicks = 0;
                ClientActions.retryCount -= 847117901;
                ClientActions.pendingState = ClientUtil.DEFAULT;
            } else {
                ClientActions.pendingState = null;
                ClientActions.currentMode = ModeConstant.MINUS_THREE;
                GameStateTask.changeGameState(17, (byte) -29);
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sg.d(" + ')');
        }
    }

    static final void evalStackOp(ScriptState state, int dummy) {
        try {
            // Pops one key off the int stack. Its upper 16 bits select the script table entry (key
            // 0x30005 picks entry 3), while the whole key resolves the actor.
            int key = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];

            ParamValueResolver.setFlagFromStack(
                    Config2.getActor(key, (byte) -112), ScriptOps2.scriptTable[key >> 16],
                    state, -1889150330);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sg.em(" + ')');
        }
    }

    static final void openWidget(ScriptState state, int dummy) {
        try {
            // Hands the result of ObjectCache.getDefault and the script state to
            // Background.pushValues.
            Background.pushValues(ObjectCache.getDefault((byte) 0), state, 558179480);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sg.ww(" + ')');
        }
    }

    /** Drops every cached definition, model and sprite (as resetCaches). */
    public void release(short dummy) {
        resetCaches(dummy);
    }

    /** The config group-21 types (SpriteFactory), built with the other stores in SpanTable. */
    static SpriteFactory lookupTable;

    /** As loadDefinition: the loc type id (ObjectCache's loc param op). */
    public EntityDef getDomain(int id, int dummy) {
        return loadDefinition(id, dummy);
    }

    /** The int list types (the store SpanTable also sets as Archive2.specTable). */
    static FrameSource arrayDefinitions;
}
