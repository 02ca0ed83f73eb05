/*
 * Loads object definitions by id from an archive and keeps them in a 64-slot primary cache, next
 * to two more caches of 50 and 5 slots. Every cache access is wrapped in synchronized on that
 * cache object, and archive reads lock the archive. A lookup checks the primary cache first. On a
 * miss it reads the file at the group and file numbers that Config2.index derives from the id,
 * decodes it if present, finishes it with postDecode and stores it back. Most other methods repeat
 * one clear, remove or flush pass over the caches, and two static methods draw a widget label and
 * run a script layer with a mouse frame attached.
 */
package unnamed;

public class DefinitionLoader {
    /**
     * Holds the value passed to the epoch setters multiplied by -1176005419, not the value itself.
     * Each setter also empties the secondary and small caches but leaves the primary cache alone.
     */
    int epoch;
    final HashCache smallCache;
    final ClientConfig2 config;
    final Archive2 archive;
    final Archive2 fallbackArchive;
    final HashCache primaryCache;
    final HashCache secondaryCache;
    /**
     * Compared with ClientContext.primary in the constructor to decide whether the sixth option
     * label is filled.
     */
    final ClientContext mode;
    /**
     * Changing it through setActive empties all three caches; passing the value it already has
     * does nothing.
     */
    boolean active;
    /**
     * Six-entry template copied into each new definition; only index 5 can be non-null, and only
     * in primary mode.
     */
    final String[] options;
    static int pendingCount;

    /**
     * Empties the primary, secondary and small caches in that order. Each lock is taken only for
     * its own clear, so the method never holds two locks at once.
     */
    public void resetCaches() {
        synchronized(this.primaryCache) {
            this.primaryCache.clear(172752262);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.clear(-751412868);
        }

        synchronized(this.smallCache) {
            this.smallCache.clear(-569084886);
        }

    }

    /**
     * Returns the cached definition for id or builds one. The primary cache lock is dropped
     * between the lookup and the put, and the archive read runs under the archive lock alone. The
     * second argument is ignored.
     */
    public ObjectDefinition6 loadDefinition(int id, int unused) {
        try {
            ObjectDefinition6 cached;
            synchronized(this.primaryCache) {
                cached = (ObjectDefinition6)this.primaryCache.get(id);
            }

            if(null != cached) {
                return cached;
            } else {
                byte[] data;
                synchronized(this.archive) {
                    // Config2.index splits the id into a group number and a file number within
                    // that group; a null result is handled below by skipping decode.
                    data = this.archive.getFile(Config2.index.groupOf(id, (byte)0), Config2.index.fileOf(id, 1624663012), 620516475);
                }

                ObjectDefinition6 def = new ObjectDefinition6();
                // The id is stored multiplied by -1152009019, so def.id does not hold the raw id.
                def.id = id * -1152009019;
                def.loader = this;
                // Each definition gets its own copy of the array, so changing one definition's
                // entries leaves the loader's template and other definitions untouched. The copy
                // is shallow, but the elements are Strings.
                def.options = (String[])((String[])this.options.clone());
                // With no data the definition keeps its constructor defaults but still runs
                // postDecode and is cached, so a missing file is cached like a real one.
                if(null != data) {
                    def.decode(new ByteBuffer2(data), (byte) -79);
                }

                def.postDecode(16711935);
                synchronized(this.primaryCache) {
                    // Keyed by the raw id, matching the get above.
                    this.primaryCache.put(def, id);
                }
                return def;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xv.m(" + ')');
        }
    }

    /**
     * Only a real change of the flag triggers clearCaches, which empties all three caches; the
     * short argument is ignored.
     */
    public void setActive(boolean setActive, short unused) {
        try {
            if(setActive != this.active) {
                this.active = setActive;
                this.clearCaches(-1493609425);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xv.c(" + ')');
        }
    }

    /**
     * Stores the new epoch in its encoded form and empties the secondary and small caches, keeping
     * loaded definitions in the primary cache. setEpochSoft, setEpochHard, setEpochNormal and
     * setEpochDeferred run the same steps without the try that rethrows through
     * ColourTables.wrapException.
     */
    public void setEpochReset(int newEpoch, int unused) {
        try {
            this.epoch = newEpoch * -1176005419;
            synchronized(this.secondaryCache) {
                this.secondaryCache.clear(-2101412869);
            }

            synchronized(this.smallCache) {
                this.smallCache.clear(-67911490);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xv.k(" + ')');
        }
    }

    /**
     * Runs the same three clears as resetCaches and clearEverything, with failures rethrown
     * through ColourTables.wrapException; the int argument is ignored.
     */
    public void clearCaches(int b) {
        try {
            synchronized(this.primaryCache) {
                this.primaryCache.clear(-115456827);
            }

            synchronized(this.secondaryCache) {
                this.secondaryCache.clear(-1027988769);
            }

            synchronized(this.smallCache) {
                this.smallCache.clear(-1242651612);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xv.j(" + ')');
        }
    }

    /**
     * Empties only the secondary and small caches, as resetSecondaryCaches and clearMidCaches also
     * do; definitions in the primary cache survive.
     */
    public void clearLowerCaches(short unused) {
        try {
            synchronized(this.secondaryCache) {
                this.secondaryCache.clear(-717843589);
            }

            synchronized(this.smallCache) {
                this.smallCache.clear(-357321802);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xv.l(" + ')');
        }
    }

    /**
     * Passes keepFlag to remove on the primary, secondary and small caches in turn; expireCaches,
     * touchCaches and trimCaches make the same three calls. The b argument is ignored.
     */
    public void pruneCaches(int keepFlag, int b) {
        try {
            synchronized(this.primaryCache) {
                this.primaryCache.remove(keepFlag, -2118436288);
            }

            synchronized(this.secondaryCache) {
                this.secondaryCache.remove(keepFlag, -2109895509);
            }

            synchronized(this.smallCache) {
                this.smallCache.remove(keepFlag, -2141475283);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xv.b(" + ')');
        }
    }

    /**
     * Calls flush on each cache in primary, secondary, small order, as trimAllCaches also does;
     * the argument is ignored.
     */
    public void shrinkCaches(int unused) {
        try {
            synchronized(this.primaryCache) {
                this.primaryCache.flush((byte)60);
            }

            synchronized(this.secondaryCache) {
                this.secondaryCache.flush((byte)-39);
            }

            synchronized(this.smallCache) {
                this.smallCache.flush((byte)-21);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xv.q(" + ')');
        }
    }

    /**
     * Follows the same lookup, build and cache path as loadDefinition without the rethrowing try;
     * obtainDefinition is the same again.
     */
    public ObjectDefinition6 fetchDefinition(int id) {
        ObjectDefinition6 cached;
        synchronized(this.primaryCache) {
            cached = (ObjectDefinition6)this.primaryCache.get(id);
        }

        if(null != cached) {
            return cached;
        } else {
            byte[] data;
            synchronized(this.archive) {
                data = this.archive.getFile(Config2.index.groupOf(id, (byte) -20), Config2.index.fileOf(id, 934617593), 265969781);
            }

            ObjectDefinition6 def = new ObjectDefinition6();
            def.id = id * -1152009019;
            def.loader = this;
            def.options = (String[])((String[])this.options.clone());
            if(null != data) {
                def.decode(new ByteBuffer2(data), (byte) -53);
            }

            def.postDecode(16711935);
            synchronized(this.primaryCache) {
                this.primaryCache.put(def, id);
            }
            return def;
        }
    }

    public void resetSecondaryCaches() {
        synchronized(this.secondaryCache) {
            this.secondaryCache.clear(-1784521730);
        }

        synchronized(this.smallCache) {
            this.smallCache.clear(-1692575443);
        }

    }

    public void trimAllCaches() {
        synchronized(this.primaryCache) {
            this.primaryCache.flush((byte)21);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.flush((byte)-25);
        }

        synchronized(this.smallCache) {
            this.smallCache.flush((byte)-6);
        }

    }

    public void setEpochSoft(int newEpoch) {
        this.epoch = newEpoch * -1176005419;
        synchronized(this.secondaryCache) {
            this.secondaryCache.clear(-559774431);
        }

        synchronized(this.smallCache) {
            this.smallCache.clear(131462994);
        }

    }

    public void setEpochHard(int newEpoch) {
        this.epoch = newEpoch * -1176005419;
        synchronized(this.secondaryCache) {
            this.secondaryCache.clear(-1276111771);
        }

        synchronized(this.smallCache) {
            this.smallCache.clear(-1402276182);
        }

    }

    public void clearMidCaches() {
        synchronized(this.secondaryCache) {
            this.secondaryCache.clear(-1439365954);
        }

        synchronized(this.smallCache) {
            this.smallCache.clear(-1407627730);
        }

    }

    public void expireCaches(int keepFlag) {
        synchronized(this.primaryCache) {
            this.primaryCache.remove(keepFlag, -2068237986);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.remove(keepFlag, -2007922982);
        }

        synchronized(this.smallCache) {
            this.smallCache.remove(keepFlag, -2119096658);
        }

    }

    public ObjectDefinition6 obtainDefinition(int id) {
        ObjectDefinition6 cached;
        synchronized(this.primaryCache) {
            cached = (ObjectDefinition6)this.primaryCache.get(id);
        }

        if(null != cached) {
            return cached;
        } else {
            byte[] data;
            synchronized(this.archive) {
                data = this.archive.getFile(Config2.index.groupOf(id, (byte) -113), Config2.index.fileOf(id, -878049613), 1149535666);
            }

            ObjectDefinition6 def = new ObjectDefinition6();
            def.id = id * -1152009019;
            def.loader = this;
            def.options = (String[])((String[])this.options.clone());
            if(null != data) {
                def.decode(new ByteBuffer2(data), (byte) -116);
            }

            def.postDecode(16711935);
            synchronized(this.primaryCache) {
                this.primaryCache.put(def, id);
            }
            return def;
        }
    }

    public void setEpochNormal(int newEpoch) {
        this.epoch = newEpoch * -1176005419;
        synchronized(this.secondaryCache) {
            this.secondaryCache.clear(-1372727086);
        }

        synchronized(this.smallCache) {
            this.smallCache.clear(34030023);
        }

    }

    public void setEpochDeferred(int newEpoch) {
        this.epoch = newEpoch * -1176005419;
        synchronized(this.secondaryCache) {
            this.secondaryCache.clear(-2077899891);
        }

        synchronized(this.smallCache) {
            this.smallCache.clear(-143854698);
        }

    }

    /**
     * Creates the three caches at sizes 64, 50 and 5 before anything else, then reads ahead in the
     * archive and builds the options template.
     */
    public DefinitionLoader(ClientContext clientContext, ClientConfig2 clientConfig, boolean setActive, Archive2 archive, Archive2 fallbackArchive) {
        try {
            this.primaryCache = new HashCache(64);
            this.secondaryCache = new HashCache(50);
            this.smallCache = new HashCache(5);
            this.mode = clientContext;
            this.config = clientConfig;
            this.active = setActive;
            this.archive = archive;
            this.fallbackArchive = fallbackArchive;
            // A null archive is accepted here and only skips the read-ahead.
            if(this.archive != null) {
                // count is the last group index: with 12 groups it is 11, and that group is loaded
                // up front.
                int count = this.archive.getGroupCount((byte)100) - 1;
                // The result of getFilesPerGroup is discarded; only the call is made.
                Config2.index.getFilesPerGroup(-438528621);
                this.archive.loadGroup(count, (byte) -125);
            }

            // In primary mode the sixth option slot takes a label from Constants.labels for the
            // current config. In any other mode all six slots stay null.
            if(ClientContext.primary == this.mode) {
                this.options = new String[]{null, null, null, null, null, Constants.labels.get(this.config, (short)18776)};
            } else {
                this.options = new String[]{null, null, null, null, null, null};
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xv.<init>(" + ')');
        }
    }

    public void touchCaches(int keepFlag) {
        synchronized(this.primaryCache) {
            this.primaryCache.remove(keepFlag, -2002260462);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.remove(keepFlag, -1994969336);
        }

        synchronized(this.smallCache) {
            this.smallCache.remove(keepFlag, -1997265071);
        }

    }

    public void trimCaches(int keepFlag) {
        synchronized(this.primaryCache) {
            this.primaryCache.remove(keepFlag, -2098863232);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.remove(keepFlag, -2065619293);
        }

        synchronized(this.smallCache) {
            this.smallCache.remove(keepFlag, -2013670714);
        }

    }

    public void clearEverything() {
        synchronized(this.primaryCache) {
            this.primaryCache.clear(-385241166);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.clear(-1964428848);
        }

        synchronized(this.smallCache) {
            this.smallCache.clear(-651408847);
        }

    }

    /**
     * Draws a widget's text box: an optional fill, an optional border, then the label in the hover
     * or normal text colour. The box starts 5 pixels left of boundsLeft at boundsTop + 2 and is
     * boundsBottom + 10 wide. Its height, boundsTop + boundsRight - (boundsTop + 2) + 1, reduces
     * to boundsRight - 1; for example, boundsRight 20 gives 19. The byte argument is ignored.
     */
    static void drawLabel(Camera rasterizer2d, SceneTile widgetInteractionState, Entity widget, int boundsLeft, int boundsTop, int boundsRight, int boundsBottom, byte b) {
        try {
            int x1 = boundsLeft - 5;
            int y1 = boundsTop + 2;
            // Colour fields are kept multiplied by constants. A decoded value of zero means no
            // fill, and the same zero test skips the border below.
            if(0 != 153554575 * widget.fillColour) {
                rasterizer2d.fillRect(x1, y1, boundsBottom + 10, boundsTop + boundsRight - y1 + 1, 153554575 * widget.fillColour, (byte) -56);
            }

            if(0 != widget.borderColour * 1284846821) {
                rasterizer2d.drawRect(x1, y1, boundsBottom + 10, 1 + (boundsRight + boundsTop - y1), 1284846821 * widget.borderColour, 2140758106);
            }

            int colour = widget.textColour * 2101573455;
            // A decoded hover colour of -1 means none, so a hovered widget without one keeps its
            // text colour.
            if(widgetInteractionState.hovered && widget.hoverColour * -2126282339 != -1) {
                colour = widget.hoverColour * -2126282339;
            }

            // OR-ing with -16777216 sets all eight top bits, making the colour fully opaque as an
            // ARGB value whatever alpha it carried.
            ModelCache.activeFont.drawText(widget.label, boundsLeft, boundsTop, boundsBottom, boundsRight, -16777216 | colour, Constants.inputHandler.seventhValue * -105193781, 1, 0, 0, null, null, null, 0, 0, 907934042);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xv.dt(" + ')');
        }
    }

    /**
     * Runs a script group on a frame from OptionMode.acquireFrame with mouseRecorder attached as
     * frameA, passing the offsets through to ScriptRunner.run. The rasterizer and the last
     * argument are not used.
     */
    public static void renderLayer(OpcodeGroup opcodeGroup, int offsetX, int offsetY, Surface rasterizer2d, ObjectSlot mouseRecorder, int unused) {
        try {
            ScriptState state = OptionMode.acquireFrame(297780651);
            state.frameA = mouseRecorder;
            ScriptRunner.run(opcodeGroup, offsetX, offsetY, state, -1387611694);
            // Detaches mouseRecorder after the run so the frame keeps no reference to it; this
            // step does not happen if run throws.
            state.frameA = null;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "xv.s(" + ')');
        }
    }
}
