/*
 * Loads ObjectDefinition2 item types by id from the archive, caches them, and renders them into
 * Cursor sprites that are cached too. loadDefinition and fetchDefinition read and decode a
 * definition and merge in up to four linked pairs of definitions fetched recursively. Then, when
 * lowDetail is off and the definition is restricted, they reset it to the shared defaults.
 * loadModel and buildModel turn an id and level into a sprite, reusing a cached one keyed by
 * camera, id, level, offsets, flags and tracker presence. Three caches are each guarded by locking
 * themselves: definitions, a local cache cleared whenever the stamp changes, and an LRU of 250
 * sprites. Changing lowDetail clears all three so later loads see the new setting.
 */
package unnamed;

public class DefinitionStore2 implements Cacheable
{
    /**
     * Number of definition ids the archive covers, set once in the constructor from group and file
     * counts; it is zero when there is no archive.
     */
    public int count;
    final ClientConfig2 dataSource;
    /**
     * Read by loadDefinition: while false, restricted definitions are stripped. Cached definitions
     * therefore depend on it, and a change must clear the caches.
     */
    boolean lowDetail;
    final Archive2 archive;
    final Archive2 secondaryArchive;
    final HashCache objectCache;
    /**
     * Set by setStamp and updateStamp; each change also clears localCache.
     */
    int stamp;
    /**
     * Nothing in this class puts into it; here it is only cleared, flushed and pruned by id.
     */
    final HashCache localCache;
    /**
     * Rendered sprites keyed by CacheKey; only non-alternate renders are stored.
     */
    public final LruCache spriteCache;
    final ClientContext platform;
    final Checker checker;
    /**
     * Reused for every sprite lookup so no key is allocated. Each lookup overwrites all seven
     * fields, so its contents are valid only for the call that filled them.
     */
    final CacheKey scratchKey;
    /**
     * Default action labels. Each new definition gets its own clone, and restricted ones are
     * pointed back at this shared array.
     */
    final String[] actionNames;
    /**
     * Default option labels, handled the same way as actionNames.
     */
    final String[] optionNames;
    static ClientBootstrap[] typeArray;

    /**
     * Clears all three caches, each under its own lock; the locks are taken one after another and
     * never nested.
     */
    public void resetCaches() {
        synchronized (this.objectCache) {
            this.objectCache.clear(-359589385);
        }

        synchronized (this.localCache) {
            this.localCache.clear(-243725770);
        }

        synchronized (this.spriteCache) {
            this.spriteCache.clear();
        }
    }

    /**
     * Returns the definition for id, building and caching it on a miss. A missing file still
     * yields a definition, built only from the label arrays, postDecode and any links, and that
     * definition is cached too.
     */
    public ObjectDefinition2 loadDefinition(int id, short guard) {
        try {
            ObjectDefinition2 definition;
            synchronized(this.objectCache) {
                definition = (ObjectDefinition2)this.objectCache.get(id);
            }

            if (null != definition) {
                return definition;
            } else {
                byte[] data;
                synchronized(this.archive) {
                    // Config2.definitionLayout maps the flat id to a group and to a file within
                    // that group.
                    data = this.archive.getFile(Config2.definitionLayout.groupOf(id, (byte) -110), Config2.definitionLayout.fileOf(id, 605121072), -932596251);
                }

                definition = new ObjectDefinition2();
                // Back-reference so the definition can reach this store.
                definition.store = this;
                definition.id = id * 564604913;
                // Cloned so decoding can overwrite one definition's labels without changing the
                // shared defaults that other definitions start from.
                definition.actions = actionNames.clone();
                definition.options = optionNames.clone();
                if (data != null) {
                    definition.decode(new ByteBuffer2(data), (byte) 75);
                }

                // postDecode runs before any link is merged, and also runs when no file was read.
                definition.postDecode(-1904562833);
                // Each of the four link checks treats -1 as no link; otherwise the linked
                // definition and its template are loaded through this method, which may recurse
                // further. The definition enters the cache only after all links are applied, so
                // link chains must end; a cycle would recurse without end.
                if (-1 != definition.firstLinkId * -1365591143) {
                    definition.applyFirstLink(this.loadDefinition(-1365591143 * definition.firstLinkId, (short) 18717), this.loadDefinition(-2142812803 * definition.firstTemplateId, (short) 9798), -1388124720);
                }

                if (579904981 * definition.secondLinkId != -1) {
                    definition.applySecondLink(this.loadDefinition(definition.secondLinkId * 579904981, (short) 7558), this.loadDefinition(definition.secondTemplateId * -1060868593, (short) -10249), (byte) 105);
                }

                if (definition.thirdLinkId * 1106873195 != -1) {
                    definition.applyThirdLink(this.loadDefinition(definition.thirdLinkId * 1106873195, (short) 8795), this.loadDefinition(definition.thirdTemplateId * 1873329203, (short) 3905), -1600394914);
                }

                if (-1 != 911570241 * definition.fourthLinkId) {
                    definition.applyFourthLink(this.loadDefinition(definition.fourthLinkId * 911570241, (short) -17837), this.loadDefinition(definition.fourthTemplateId * 115132331, (short) 18186), 315470030);
                }

                // Restricted definitions are reset only while lowDetail is false: value becomes
                // zero, labels become the shared defaults, the definition is disabled and its
                // attachment is dropped.
                if (!this.lowDetail && definition.restricted) {
                    definition.value = 0;
                    definition.actions = this.actionNames;
                    definition.options = this.optionNames;
                    definition.enabled = false;
                    definition.attachment = null;
                    if (definition.params != null) {
                        boolean keptAny = false;

                        // Drop params the checker allows; keep the list only if some remain
                        for (Node node = definition.params.first(2090894173); null != node; node = definition.params.next(1115743418)) {
                            if (this.checker.lookup((int)(4356572401218184725L * node.key), 1616679988).solid) {
                                node.unlink((byte) 36);
                            } else {
                                keptAny = true;
                            }
                        }

                        // If every param was removed, the list is replaced by null rather than
                        // left empty.
                        if (!keptAny) {
                            definition.params = null;
                        }
                    }
                }

                // Cached even when no file existed, so a missing id is not reread until it is
                // evicted or the cache is cleared.
                synchronized(this.objectCache) {
                    this.objectCache.put(definition, id);
                }

                return definition;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yg.m(" + ')');
        }
    }

    /**
     * Removes id from each cache in turn, holding one lock at a time.
     */
    public void evict(int id, int guard) {
        try {
            synchronized(this.objectCache) {
                this.objectCache.remove(id, -2054357235);
            }

            synchronized(this.localCache) {
                this.localCache.remove(id, -2114838792);
            }

            synchronized(this.spriteCache) {
                this.spriteCache.remove(id);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yg.s(" + ')');
        }
    }

    /**
     * Returns a sprite for id at level, or null when rendering yields no pixels. Unless alternate
     * is set, a sprite already cached for cameraB with the same key fields is returned first.
     */
    public Cursor loadModel(Camera cameraA, Camera cameraB, int id, int level, int xOffset, int yOffset, boolean flipped, boolean alternate, int flags, ResourceEntry resource, PlayerAppearance tracker, Options options, int extra) {
        try {
            if (!alternate) {
                Cursor cached = this.getModelKeyed(cameraB, id, level, xOffset, yOffset, flags, tracker, (byte) 0);
                if (null != cached) {
                    return cached;
                }
            }

            ObjectDefinition2 definition = this.loadDefinition(id, (short) -7765);
            int variantId;
            int index;
            // Variants apply only above level 1 and when the definition lists them. The loop reads
            // exactly ten thresholds and ids, so both arrays must hold at least ten entries
            // whenever variantIds is set.
            if (level > 1 && definition.variantIds != null) {
                variantId = -1;

                // Pick the last variant whose threshold the level reaches
                for (index = 0; index < 10; ++index) {
                    // A zero threshold is skipped. Example: with thresholds 2, 5 and then zeros,
                    // level 6 picks variantIds[1], level 3 picks variantIds[0], and level 1 never
                    // reaches the loop and keeps the base id.
                    if (level >= definition.variantThresholds[index] && 0 != definition.variantThresholds[index]) {
                        variantId = definition.variantIds[index];
                    }
                }

                // When no threshold is reached, the base definition is rendered.
                if (-1 != variantId) {
                    definition = this.loadDefinition(variantId, (short) -17014);
                }
            }

            // Rendering gets both cameras and the original level; the chosen variant only changes
            // which definition renders.
            int[] pixels = definition.renderPixels(cameraA, cameraB, level, xOffset, yOffset, flipped, flags, resource, tracker, options, 927526867);
            if (pixels == null) {
                return null;
            } else {
                Cursor cursor;
                // Alternate sprites are built on cameraA and never cached, matching the lookup
                // skipped at the start.
                if (alternate) {
                    cursor = cameraA.createSprite(pixels, 0, 36, 36, 32, (byte) -6);
                } else {
                    cursor = cameraB.createSprite(pixels, 0, 36, 36, 32, (byte) -27);
                }

                if (!alternate) {
                    // A fresh key is used rather than scratchKey, because scratchKey is
                    // overwritten by the next lookup. Its fields mirror getModelKeyed, so a later
                    // lookup with the same inputs finds this sprite.
                    CacheKey key = new CacheKey();
                    key.cameraId = 1058367763 * cameraB.id;
                    key.modelId = id * 1162990405;
                    key.level = level * 2087323103;
                    key.xOffset = xOffset * -484703641;
                    key.yOffset = yOffset * -187395503;
                    key.flags = flags * -1454490979;
                    key.hasTracker = tracker != null;
                    // put takes the value first and the key second.
                    this.spriteCache.put(cursor, key);
                }

                return cursor;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yg.k(" + ')');
        }
    }

    /**
     * Does nothing if the flag is unchanged; otherwise it stores the flag and clears every cache
     * through resetAll, so definitions are rebuilt under the new setting.
     */
    public void setLowDetail(boolean low, byte guard) {
        try {
            if (this.lowDetail == low) {
                return;
            }

            this.lowDetail = low;
            this.resetAll((byte) 14);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yg.j(" + ')');
        }
    }

    /**
     * Also clears localCache under its lock, so entries made under the old stamp are gone.
     */
    public void setStamp(int value, int guard) {
        try {
            this.stamp = value * 1044723855;
            synchronized(this.localCache) {
                this.localCache.clear(337556386);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yg.l(" + ')');
        }
    }

    public void evictAllById(int id) {
        synchronized(this.objectCache) {
            this.objectCache.remove(id, -2012245054);
        }

        synchronized(this.localCache) {
            this.localCache.remove(id, -2006318319);
        }

        synchronized(this.spriteCache) {
            this.spriteCache.remove(id);
        }

    }

    public void clearCaches() {
        synchronized(this.objectCache) {
            this.objectCache.clear(-535947928);
        }

        synchronized(this.localCache) {
            this.localCache.clear(-1679626264);
        }

        synchronized(this.spriteCache) {
            this.spriteCache.clear();
        }

    }

    public void clearLocalCache(int guard) {
        try {
            synchronized(this.localCache) {
                this.localCache.clear(-2136526850);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yg.y(" + ')');
        }
    }

    public void clearSprites() {
        synchronized(this.spriteCache) {
            this.spriteCache.clear();
        }

    }

    /**
     * Flushes each of the three caches, each under its own lock and one after another.
     */
    public void flushCaches(int guard) {
        try {
            synchronized(this.objectCache) {
                this.objectCache.flush((byte) -17);
            }

            synchronized(this.localCache) {
                this.localCache.flush((byte) -23);
            }

            synchronized(this.spriteCache) {
                this.spriteCache.flush();
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yg.x(" + ')');
        }
    }

    /**
     * Same path as loadModel, without the exception wrapping.
     */
    public Cursor buildModel(Camera cameraA, Camera cameraB, int id, int level, int xOffset, int yOffset, boolean flipped, boolean alternate, int flags, ResourceEntry resource, PlayerAppearance tracker, Options options) {
        if (!alternate) {
            Cursor cached = this.getModelKeyed(cameraB, id, level, xOffset, yOffset, flags, tracker, (byte) 0);
            if (null != cached) {
                return cached;
            }
        }

        ObjectDefinition2 definition = this.loadDefinition(id, (short) 403);
        int variantId;
        int index;
        if (level > 1 && definition.variantIds != null) {
            variantId = -1;

            // Pick the last variant whose threshold the level reaches
            for (index = 0; index < 10; ++index) {
                if (level >= definition.variantThresholds[index] && 0 != definition.variantThresholds[index]) {
                    variantId = definition.variantIds[index];
                }
            }

            if (-1 != variantId) {
                definition = this.loadDefinition(variantId, (short) 4510);
            }
        }

        int[] pixels = definition.renderPixels(cameraA, cameraB, level, xOffset, yOffset, flipped, flags, resource, tracker, options, -481953508);
        if (pixels == null) {
            return null;
        } else {
            Cursor cursor;
            if (alternate) {
                cursor = cameraA.createSprite(pixels, 0, 36, 36, 32, (byte) 79);
            } else {
                cursor = cameraB.createSprite(pixels, 0, 36, 36, 32, (byte) -127);
            }

            if (!alternate) {
                CacheKey key = new CacheKey();
                key.cameraId = 1058367763 * cameraB.id;
                key.modelId = id * 1162990405;
                key.level = level * 2087323103;
                key.xOffset = xOffset * -484703641;
                key.yOffset = yOffset * -187395503;
                key.flags = flags * -1454490979;
                key.hasTracker = tracker != null;
                this.spriteCache.put(cursor, key);
            }

            return cursor;
        }
    }

    /**
     * Lookup only: fills scratchKey from the inputs and returns what spriteCache holds for it;
     * nothing is rendered. The tracker counts only as present or absent.
     */
    public Cursor findModel(Camera camera, int id, int level, int xOffset, int yOffset, int flags, PlayerAppearance tracker) {
        this.scratchKey.cameraId = 1058367763 * camera.id;
        this.scratchKey.modelId = 1162990405 * id;
        this.scratchKey.level = level * 2087323103;
        this.scratchKey.xOffset = xOffset * -484703641;
        this.scratchKey.yOffset = yOffset * -187395503;
        this.scratchKey.flags = flags * -1454490979;
        this.scratchKey.hasTracker = null != tracker;
        return (Cursor)this.spriteCache.get(this.scratchKey);
    }

    /**
     * Same lookup as findModel.
     */
    public Cursor findModelCopy(Camera camera, int id, int level, int xOffset, int yOffset, int flags, PlayerAppearance tracker) {
        this.scratchKey.cameraId = 1058367763 * camera.id;
        this.scratchKey.modelId = id * 1162990405;
        this.scratchKey.level = level * 2087323103;
        this.scratchKey.xOffset = xOffset * -484703641;
        this.scratchKey.yOffset = yOffset * -187395503;
        this.scratchKey.flags = flags * -1454490979;
        this.scratchKey.hasTracker = null != tracker;
        return (Cursor)this.spriteCache.get(this.scratchKey);
    }

    /**
     * platform decides which action labels exist, and dataSource supplies the label text.
     */
    public DefinitionStore2(ClientContext platform, ClientConfig2 dataSource, boolean lowDetail, Checker checker, Archive2 archive, Archive2 secondaryArchive) {
        try {
            this.objectCache = new HashCache(64);
            this.localCache = new HashCache(50);
            this.spriteCache = new LruCache(250);
            this.scratchKey = new CacheKey();
            this.platform = platform;
            this.dataSource = dataSource;
            this.lowDetail = lowDetail;
            this.checker = checker;
            this.archive = archive;
            this.secondaryArchive = secondaryArchive;
            if (null != this.archive) {
                // Full groups before the last one plus the files in the last group
                int lastGroup = this.archive.getGroupCount((byte) 58) - 1;
                // Example: with 3 groups and 256 files per group, lastGroup is 2, so a last group
                // holding 100 files gives 2*256+100 = 612 before the stored multiplication.
                this.count = (lastGroup * Config2.definitionLayout.getFilesPerGroup(-879660228) + this.archive.getFileCount(lastGroup, (byte) -50)) * -1191402655;
            } else {
                // With no archive the count stays zero.
                this.count = 0;
            }

            // In the primary context, slots 2 and 5 get labels; otherwise only slot 2 does.
            if (this.platform == ClientContext.primary) {
                this.actionNames = new String[]{null, null, Constants.actionLabel.get(this.dataSource, (short) 19192), null, null, Constants.extraActionLabel.get(this.dataSource, (short) 22621)};
            } else {
                this.actionNames = new String[]{null, null, Constants.actionLabel.get(this.dataSource, (short) 26088), null, null, null};
            }

            // Only slot 4 of the options has a default label.
            this.optionNames = new String[]{null, null, null, null, Constants.optionLabel.get(this.dataSource, (short) 17827)};
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yg.<init>(" + ')');
        }
    }

    /**
     * Same as setLowDetail: no work when unchanged, otherwise all caches are cleared.
     */
    public void updateLowDetail(boolean low) {
        if (this.lowDetail == low) {
            return;
        }

        this.lowDetail = low;
        this.resetAll((byte) 93);
    }

    public void clearLocalEntries() {
        synchronized(this.localCache) {
            this.localCache.clear(-1920484524);
        }
    }

    /**
     * Cache-only lookup that loadModel and buildModel try first. Each key field is set from the
     * same input and multiplier used when storing, so matching inputs give equal keys.
     */
    public Cursor getModelKeyed(Camera camera, int id, int level, int xOffset, int yOffset, int flags, PlayerAppearance tracker, byte guard) {
        try {
            this.scratchKey.cameraId = 1058367763 * camera.id;
            this.scratchKey.modelId = 1162990405 * id;
            this.scratchKey.level = level * 2087323103;
            this.scratchKey.xOffset = xOffset * -484703641;
            this.scratchKey.yOffset = yOffset * -187395503;
            this.scratchKey.flags = flags * -1454490979;
            this.scratchKey.hasTracker = null != tracker;
            return (Cursor)this.spriteCache.get(this.scratchKey);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yg.c(" + ')');
        }
    }

    /**
     * Called by setLowDetail and updateLowDetail whenever the flag actually changes.
     */
    public void resetAll(byte guard) {
        try {
            synchronized(this.objectCache) {
                this.objectCache.clear(-1899593001);
            }

            synchronized(this.localCache) {
                this.localCache.clear(-1693530539);
            }

            synchronized(this.spriteCache) {
                this.spriteCache.clear();
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yg.b(" + ')');
        }
    }

    public void trimSprites() {
        synchronized(this.spriteCache) {
            this.spriteCache.clear();
        }

    }

    public void compactSprites() {
        synchronized(this.spriteCache) {
            this.spriteCache.clear();
        }

    }

    public void purgeSprites() {
        synchronized(this.spriteCache) {
            this.spriteCache.clear();
        }

    }

    public void pruneSprites() {
        synchronized(this.spriteCache) {
            this.spriteCache.clear();
        }

    }

    public void dropSprites() {
        synchronized(this.spriteCache) {
            this.spriteCache.clear();
        }

    }

    public void trimLocalCache() {
        synchronized(this.localCache) {
            this.localCache.clear(-1499938666);
        }
    }

    /**
     * Same removal as evict, without the exception wrapping.
     */
    public void evictEntry(int id) {
        synchronized(this.objectCache) {
            this.objectCache.remove(id, -2060310282);
        }

        synchronized(this.localCache) {
            this.localCache.remove(id, -2041324026);
        }

        synchronized(this.spriteCache) {
            this.spriteCache.remove(id);
        }

    }

    /**
     * Same as setStamp, without the exception wrapping.
     */
    public void updateStamp(int value) {
        this.stamp = value * 1044723855;
        synchronized(this.localCache) {
            this.localCache.clear(-904719985);
        }
    }

    public void purgeLocalCache() {
        synchronized(this.localCache) {
            this.localCache.clear(-995014919);
        }
    }

    public void clearSpriteEntries(int guard) {
        try {
            synchronized(this.spriteCache) {
                this.spriteCache.clear();
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "yg.q(" + ')');
        }
    }

    /**
     * Same build path as loadDefinition, without the exception wrapping; linked definitions are
     * still loaded through loadDefinition.
     */
    public ObjectDefinition2 fetchDefinition(int id) {
        ObjectDefinition2 definition;
        synchronized(this.objectCache) {
            definition = (ObjectDefinition2)this.objectCache.get(id);
        }

        if (null != definition) {
            return definition;
        } else {
            byte[] data;
            synchronized(this.archive) {
                data = this.archive.getFile(Config2.definitionLayout.groupOf(id, (byte) -105), Config2.definitionLayout.fileOf(id, -1083967456), -135291286);
            }

            definition = new ObjectDefinition2();
            definition.store = this;
            definition.id = id * 564604913;
            definition.actions = actionNames.clone();
            definition.options = optionNames.clone();
            if (data != null) {
                definition.decode(new ByteBuffer2(data), (byte) 97);
            }

            definition.postDecode(-2090513504);
            if (-1 != definition.firstLinkId * -1365591143) {
                definition.applyFirstLink(this.loadDefinition(-1365591143 * definition.firstLinkId, (short) -2164), this.loadDefinition(-2142812803 * definition.firstTemplateId, (short) 12693), -807037888);
            }

            if (579904981 * definition.secondLinkId != -1) {
                definition.applySecondLink(this.loadDefinition(definition.secondLinkId * 579904981, (short) -9850), this.loadDefinition(definition.secondTemplateId * -1060868593, (short) 2217), (byte) 67);
            }

            if (definition.thirdLinkId * 1106873195 != -1) {
                definition.applyThirdLink(this.loadDefinition(definition.thirdLinkId * 1106873195, (short) 2691), this.loadDefinition(definition.thirdTemplateId * 1873329203, (short) -15976), -1597466233);
            }

            if (-1 != 911570241 * definition.fourthLinkId) {
                definition.applyFourthLink(this.loadDefinition(definition.fourthLinkId * 911570241, (short) 2965), this.loadDefinition(definition.fourthTemplateId * 115132331, (short) 10665), 322731046);
            }

            if (!this.lowDetail && definition.restricted) {
                definition.value = 0;
                definition.actions = this.actionNames;
                definition.options = this.optionNames;
                definition.enabled = false;
                definition.attachment = null;
                if (definition.params != null) {
                    boolean keptAny = false;

                    // Drop params the checker allows; keep the list only if some remain
                    for (Node node = definition.params.first(2090894173); null != node; node = definition.params.next(1700855165)) {
                        if (this.checker.lookup((int)(4356572401218184725L * node.key), 46255549).solid) {
                            node.unlink((byte) 36);
                        } else {
                            keptAny = true;
                        }
                    }

                    if (!keptAny) {
                        definition.params = null;
                    }
                }
            }

            synchronized(this.objectCache) {
                this.objectCache.put(definition, id);
            }

            return definition;
        }
    }

    /** The item type with this id, as loadDefinition gives it. */
    public ObjectDefinition2 lookup(int id, int guard) {
        // The int guard is cast to short, which keeps only its low 16 bits.
        return loadDefinition(id, (short) guard);
    }
}
