/*
 * Holds decoded ObjectDefinition5 records by id in a 64-entry HashCache, reading missing ones from
 * the archive group named by Config2.recordType and decoding them; a 20-entry second cache is
 * flushed, cleared and pruned together with the first. Each cache and the archive is locked on its
 * own, never two at once, with cache always handled before smallCache. The class also hosts
 * script-stack operations, the renderer toolkit switch in loadWorld, which rebuilds the scene
 * after creating the new renderer, and a camera reset that records the current camera as the start
 * of a transition.
 */
package unnamed;

public class RecordCache {
    /**
     * Shares every flush, clear and removal with cache, always handled right after it.
     */
    HashCache smallCache;
    final Archive2 indexStore;
    final Archive2 archive;
    final HashCache cache;
    static Cursor[] buffers;

    /**
     * Asks the archive for the record group at construction, before any record is read.
     */
    public RecordCache(ClientContext context, ClientConfig2 config, Archive2 archive, Archive2 indexStore) {
        try {
            this.smallCache = new HashCache(20);
            this.cache = new HashCache(64);
            this.indexStore = indexStore;
            this.archive = archive;
            this.archive.requestGroup(-1379677837 * Config2.recordType.id, (byte) -33);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rg.<init>(" + ')');
        }
    }

    /**
     * A cache hit returns the shared instance. On a miss the file is read under the archive lock
     * and decoded into a fresh record owned by this cache; null data leaves an undecoded record
     * that is still cached, so that id is not read again until evicted. The cache lock is released
     * between lookup and insert, so two threads missing the same id can each decode and insert
     * their own copy.
     */
    public ObjectDefinition5 loadRecord(int id, int flags) {
        try {
            ObjectDefinition5 cached;
            synchronized(this.cache) {
                cached = (ObjectDefinition5)this.cache.get(id);
            }

            if (cached != null) {
                return cached;
            } else {
                byte[] data;
                synchronized(this.archive) {
                    data = this.archive.readFile(Config2.recordType.id * -1379677837, id, 1238809517);
                }

                ObjectDefinition5 record = new ObjectDefinition5();
                record.owner = this;
                if (null != data) {
                    record.decodeAll(new ByteBuffer2(data), 1698218891);
                }

                synchronized(this.cache) {
                    this.cache.put(record, id);
                    return record;
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rg.m(" + ')');
        }
    }

    /**
     * Flushes rather than clears both caches, taking each lock in turn; flushAll does the same
     * with exception wrapping.
     */
    public void clearAll() {
        synchronized(this.cache) {
            this.cache.flush((byte) -63);
        }

        synchronized(this.smallCache) {
            this.smallCache.flush((byte) -91);
        }
    }

    /**
     * Removes the id from both caches so the next lookup reads and decodes it from the archive
     * again; discard and evict do the same.
     */
    public void remove(int id, byte dummy) {
        try {
            synchronized(this.cache) {
                this.cache.remove(id, -2042487374);
            }

            synchronized(this.smallCache) {
                this.smallCache.remove(id, -2035866044);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rg.k(" + ')');
        }
    }

    public void flushAll(byte dummy) {
        try {
            synchronized(this.cache) {
                this.cache.flush((byte) 73);
            }

            synchronized(this.smallCache) {
                this.smallCache.flush((byte) -94);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rg.j(" + ')');
        }
    }

    /**
     * Same lookup, read, decode and insert path as loadRecord, without wrapping runtime
     * exceptions.
     */
    public ObjectDefinition5 getRecord(int id) {
        ObjectDefinition5 cached;
        synchronized(this.cache) {
            cached = (ObjectDefinition5)this.cache.get(id);
        }

        if (cached != null) {
            return cached;
        } else {
            byte[] data;
            synchronized(this.archive) {
                data = this.archive.readFile(Config2.recordType.id * -1379677837, id, 1719882202);
            }

            ObjectDefinition5 record = new ObjectDefinition5();
            record.owner = this;
            if (null != data) {
                record.decodeAll(new ByteBuffer2(data), 1698218891);
            }

            synchronized(this.cache) {
                this.cache.put(record, id);
                return record;
            }
        }
    }

    /**
     * softExpire, hardReset, invalidateAll and expireAll all call clear on both caches in the same
     * order and differ only in the argument passed.
     */
    public void softExpire() {
        synchronized(this.cache) {
            this.cache.clear(178655185);
        }

        synchronized(this.smallCache) {
            this.smallCache.clear(-2139943173);
        }
    }

    public void hardReset() {
        synchronized(this.cache) {
            this.cache.clear(-842041525);
        }

        synchronized(this.smallCache) {
            this.smallCache.clear(-1864395881);
        }
    }

    public void invalidateAll() {
        synchronized(this.cache) {
            this.cache.clear(59990775);
        }

        synchronized(this.smallCache) {
            this.smallCache.clear(-836492030);
        }
    }

    public void discard(int id) {
        synchronized(this.cache) {
            this.cache.remove(id, -2124189331);
        }

        synchronized(this.smallCache) {
            this.smallCache.remove(id, -2103105762);
        }
    }

    public void expireAll(byte dummy) {
        try {
            synchronized(this.cache) {
                this.cache.clear(-987482915);
            }

            synchronized(this.smallCache) {
                this.smallCache.clear(-1827625854);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rg.c(" + ')');
        }
    }

    public void evict(int id) {
        synchronized(this.cache) {
            this.cache.remove(id, -2087759710);
        }

        synchronized(this.smallCache) {
            this.smallCache.remove(id, -2134289544);
        }
    }

    /**
     * Uses the second value from the top as the holder id and the top value as a row in that
     * holder's pairs, writes element 1 of that row over the holder id, then drops the top: with 7
     * and 2 on top, 7 becomes holder 7's pairs[2][1].
     */
    static void opArrayLookup(ScriptState state, int dummy) {
        try {
            state.intValues[1482319719 * state.intSpCounter - 2] = Runtime.holders.get(state.intValues[1482319719 * state.intSpCounter - 2], (short) -11945).pairs[state.intValues[1482319719 * state.intSpCounter - 1]][1];
            state.intSpCounter -= 1736754263;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rg.o(" + ')');
        }
    }

    /**
     * The top value becomes coordX and the one below it coordY, each scaled before storing, so a
     * script pushes Y first and X last.
     */
    static final void popCoordinates(Actor item, ActorFlags flags, ScriptState state, byte dummy) {
        try {
            item.coordX = state.intValues[(state.intSpCounter += -1736754263) * 1482319719] * -206800565;
            item.coordY = state.intValues[(state.intSpCounter += -1736754263) * 1482319719] * -457822219;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rg.jw(" + ')');
        }
    }

    /**
     * Pushes client.selectedSlot, scaled, onto the int stack.
     */
    static final void pushClientField(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 741399509 * client.selectedSlot;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rg.aeu(" + ')');
        }
    }

    /**
     * A nonzero id first draws the address label with a temporary id-0 renderer, then replaces
     * GameEngine.renderer with one for that id. A zero id builds the id-0 renderer directly and
     * draws the label on it. Both paths then store the id as the toolkit option and reset scene,
     * lighting, collision grid and caches for the new renderer. A null address skips the label in
     * both.
     */
    public static void loadWorld(int worldId, String address, boolean reload, int dummy) {
        try {
            if (worldId != 0) {
                Camera camera = null;
                if (null != address) {
                    // draw the loading message with a temporary software renderer
                    camera = GraphicsFactory.create(0, CursorType.canvas, ConfigHolder.defaultProfile, FontConfig.archiveLoader, FontIds.textureProvider, 0, (byte) 7);
                    camera.setMode(1, 0);
                    FontMetrics metrics = SpriteLoader.load(ArchiveSet.fontArchive, SecondaryFontId.id * 626564023, 0, (byte) -1);
                    ResourceEntry entry = camera.createFont(metrics, IconLoader.loadSprites(Archive.spriteArchive, 626564023 * SecondaryFontId.id, 0), true);
                    ModelFactory.paintBorders((byte) -116);
                    ConnectorWidget.drawLabel(address, true, camera, entry, metrics, 183250697);

                    try {
                        camera.dispose((byte) 0);
                        camera = null;
                    } catch (Throwable ignored) {
                        ;
                    }
                }

                try {
                    RectUtil.releaseResources((byte) 43);
                    System.gc();
                    // Old resources are released and a collection is run before the new renderer
                    // is created; anti-aliasing is passed as twice the setting value, so setting 1
                    // gives 2.
                    GameEngine.renderer = GraphicsFactory.create(worldId, CursorType.canvas, ConfigHolder.defaultProfile, FontConfig.archiveLoader, FontIds.textureProvider, 2 * ToggleMessage.sharedSettings.antiAliasing.getValue((byte) 89), (byte) -14);

                    if (GameEngine.renderer.supportsPools()) {
                        // If reading the memory figure throws, useLarge stays true. Above 256 the
                        // pool gets 140 MiB (146800640 bytes), otherwise 100 MiB (104857600
                        // bytes).
                        boolean useLarge = true;

                        try {
                            int testSize = DeviceInfoHolder.systemInfo.maxMemory * -2096187941;
                            useLarge = testSize > 256;
                        } catch (Throwable ignored) {
                            ;
                        }

                        AbstractTextHelper buffer;
                        if (useLarge) {
                            buffer = GameEngine.renderer.createPool(146800640);
                        } else {
                            buffer = GameEngine.renderer.createPool(104857600);
                        }

                        GameEngine.renderer.setPool(buffer);
                    }
                } catch (Throwable e) {
                    // Ids 1 and 3 submit their own error task; any other failing id submits none.
                    switch(worldId) {
                    case 1:
                        ClientBuffer.submitTask(Level.hardwareError, -2110807565);
                        break;
                    case 3:
                        ClientBuffer.submitTask(Level.fallbackError, -1444034415);
                    }

                    // A renderer exception also turns post effects and anti-aliasing off, so the
                    // retry starts with both at zero.
                    if (e instanceof RendererException) {
                        ToggleMessage.sharedSettings.postEffects.setState(0, 622532142);
                        ToggleMessage.sharedSettings.antiAliasing.setState(0, 622532142);
                    }

                    // fall back to the mode stored after switching the setting to 0
                    int fallbackIndex = ToggleMessage.sharedSettings.toolkit.getChannel((byte) 76);
                    ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.toolkit, 0, (byte) 2);
                    if (null != camera) {
                        try {
                            camera.dispose((byte) 0);
                            camera = null;
                        } catch (Throwable ignored) {
                            ;
                        }
                    }

                    RectUtil.releaseResources((byte) 109);
                    System.gc();
                    // The recursive call retries with the stored fallback id and this call returns
                    // right after, so the code below runs only in the retry.
                    RecordCache.loadWorld(fallbackIndex, address, reload, -194954487);
                    return;
                } finally {
                    // Reached with a camera only when an earlier dispose threw, since each
                    // successful dispose sets camera to null; one more attempt is made and any
                    // error ignored.
                    if (camera != null) {
                        try {
                            camera.dispose((byte) 0);
                        } catch (Throwable ignored) {
                            ;
                        }

                    }

                }
            } else {
                // The toolkit in use (none at start, or one that a failed switch released) lets go of
                // its resources and the models made with it, as a switch to another toolkit does.
                RectUtil.releaseResources((byte) 43);
                GameEngine.renderer = GraphicsFactory.create(0, CursorType.canvas, ConfigHolder.defaultProfile, FontConfig.archiveLoader, FontIds.textureProvider, ToggleMessage.sharedSettings.antiAliasing.getValue((byte) 4) * 2, (byte) -42);
                if (address != null) {
                    GameEngine.renderer.setMode(1, 0);
                    FontMetrics metrics = SpriteLoader.load(ArchiveSet.fontArchive, 626564023 * SecondaryFontId.id, 0, (byte) -49);
                    ResourceEntry entry = GameEngine.renderer.createFont(metrics, IconLoader.loadSprites(Archive.spriteArchive, SecondaryFontId.id * 626564023, 0), true);
                    ModelFactory.paintBorders((byte) -116);
                    ConnectorWidget.drawLabel(address, true, GameEngine.renderer, entry, metrics, 1065533958);
                }
            }

            // With reload the flag is cleared before the option changes; without it the flag is
            // set afterwards. In both cases setFlag receives !reload.
            if (reload) {
                ToggleMessage.sharedSettings.setFlag(ToggleMessage.sharedSettings.toolkit, !reload, 2006069530);
            }

            ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.toolkit, worldId, (byte) 2);
            if (!reload) {
                ToggleMessage.sharedSettings.setFlag(ToggleMessage.sharedSettings.toolkit, !reload, 1588530233);
            }

            ToolkitHooks.onToolkitChanged((byte) -92);
            // Renderer limits are set before the scene is prepared and rebuilt; shader settings
            // are applied only on shader-capable renderers, between prepare and rebuild.
            GameEngine.renderer.setCacheSize(20000);
            GameEngine.renderer.setBatchSize(32);
            client.scene.prepare(-1904919397);
            if (GameEngine.renderer.isShaderCapable()) {
                ClientState.configure(ToggleMessage.sharedSettings.lowDetail.getValue(134798426) == 1, 764280291);
            }

            client.scene.rebuild(-1280355408);
            client.scene.getLighting(1512210712).refresh(-2027776153);
            LongWrapper.initCollisionGrid((short) 29173);
            // Clears the pending-toolkit flag, forces a full redraw and drops
            // DefinitionStore2.typeArray.
            client.toolkitPending = false;
            client.fullRedraw = true;
            DefinitionStore2.typeArray = null;
            GameEngine.renderer.setDepthRange(0.0F, 1.0F);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rg.ft(" + ')');
        }
    }

    /**
     * Syncs the viewport with the current renderer, then invalidates the layout only when the
     * scaled current plane differs from the client's render plane.
     */
    static final void checkWorldReady(int dummy) {
        try {
            ViewportSync.sync(GameEngine.renderer, 1283062868);
            if (PlaneState.plane * 993680393 != 1544168405 * client.renderPlane) {
                LayoutRefresh.invalidate((byte) -100);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rg.gx(" + ')');
        }
    }

    /**
     * Turns off all five camera effects and resets target, follow and step counters; in camera
     * mode 4 it also updates the camera listener with the scene's base position. It then copies
     * the current camera values into the CameraStart holders and startZoom, stamped with the
     * current cycle, as the starting point of a transition.
     */
    public static final void resetClientState(int dummy) {
        try {
            int i;
            for(i = 0; i < 5; ++i) {
                client.cameraEffects[i] = false;
            }

            client.cameraTargetId = 2047280193;
            client.cameraFollowId = -759340061;
            TurnSpeed.baseStep = 0;
            CommandDispatch.tickCounter = 0;
            EnumKind.switchDepth = -1463009358;
            if (SettingsStore.getCameraMode(-373096466) == 4) {
                SceneOffset offset = client.scene.getOffset((byte) 1);
                // The scaled scene offset is shifted left by 9, multiplying it by 512: an offset
                // of 3 gives 1536.
                int baseX = 127679513 * offset.x << 9;
                int baseY = offset.y * 468558693 << 9;
                // Integer division: at 50 frames a second this gives 20 ms, so the listener gets
                // 0.02 seconds.
                int rate = 1000 / Connection.getFrameIntervalMs(-25104032);
                IntLookup.camera.update((float)rate / 1000.0F, client.scene.getView(-35878102).zoom, client.scene.getPlane((byte) -72), baseX, baseY, -1742751015);
            }

            CameraState.focusY = -162819257;
            ViewState.focusX = -1540801703;
            client.cameraTransitionStart = 531805425 * client.cycle;
            CameraStartX.value = -1369413581 * ScrollState.cameraX;
            CameraStartY.value = -1993996497 * Console.pendingCount;
            CameraStartZ.value = 1031592323 * PitchState.cameraY;
            CameraStartPitch.value = -1754498319 * GameStateTask.sessionCounter;
            CameraStartYaw.value = 1174528103 * AnimatedFloat.instanceCount;
            CameraTransition.startZoom = -681733993 * client.cameraZoom;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "rg.he(" + ')');
        }
    }
}
