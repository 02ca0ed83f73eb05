/*
 * Holds one sprite read from a buffer and builds its drawable on first use: a non-negative
 * spriteId makes an animated NpcInfo from a loaded definition, and otherwise a plain NpcAvatar is
 * made. isReady and isVisible report whether the definition's models and every animation frame are
 * loaded; the render methods create the drawable once, guarded by loaded, and then position it,
 * while reset and release drop it so the next render rebuilds it. The accessor methods all return
 * whichever drawable exists. Static helpers also fill a shaded colour grid, look up a MessageType,
 * dispatch a script command, release queued requests and draw timed labels.
 */
package unnamed;

public final class SpriteHolder {

    /**
     * Built only when spriteId is negative; at most one of plainSprite and animatedSprite is set
     * by the render methods.
     */
    NpcAvatar plainSprite;

    public boolean loaded;

    /**
     * Filled lazily by the readiness checks and never cleared by reset or release, so the
     * animation entry is fetched only once per holder.
     */
    int[] frameIds;

    NpcInfo animatedSprite;

    public final int spriteId;

    final int layer;

    /**
     * Same value as the literal 25 passed to both drawable constructors.
     */
    static final int DEFAULT_SIZE = 25;

    boolean isReady() {
        // Starts true and is ANDed with each load state; a negative spriteId skips all checks and
        // returns true.
        boolean ready = true;
        if (-2090966541 * spriteId >= 0) {
            ObjectDefinition6 info
                = KeyBlock.defaultHandler.loadDefinition(-2090966541 * spriteId, -1856138214);
            // Non-short-circuit & keeps evaluating, so every frame lookup below still runs after
            // ready turns false.
            ready = ready & info.areModelsLoaded(279762851);
            if (null == frameIds)
                frameIds = ScriptStackOps.sharedBuffer
                               .loadEntry(1952014657 * info.animationIndex,
                                               -1764734797)
                               .getFrameIds((byte) -26);
            // The local copy is what the loop reads.
            int[] frameIds = this.frameIds;
            for (int i = 0; i < frameIds.length; i++) {
                int frameId = frameIds[i];
                LoadOptions slot
                    = ArchiveCache.sharedRenderer.lookup(frameId, (byte) -45);
                ready &= slot.isLoaded(1058739755);
            }
        }
        return ready;
    }

    /**
     * On the first call the drawable is created and loaded is set; later calls only move it and
     * apply speed. The last parameter is ignored.
     */
    void render(int x, int y, int dir, int speed, int unused) {
        try {
            if (!loaded) {
                // loaded is set before construction, so the drawable is built once even if render
                // is called repeatedly.
                loaded = true;
                if (-2090966541 * spriteId >= 0) {
                    animatedSprite = new NpcInfo(client.world.getRegion(-992333354),
                                                 25);
                    animatedSprite.spawnSize = -757996939 * layer;
                    animatedSprite.lastTick = client.clientTick * 216794573;
                    animatedSprite.initFrom(
                        KeyBlock.defaultHandler.loadDefinition(-2090966541 * spriteId,
                                                             -968439338),
                        -1203132678);
                    animatedSprite.setFrame(animatedSprite.definition.animationId * 19489015,
                                            (byte) -30);
                    // Derived from the definition's mapScale shifted left by three, that is, times
                    // eight.
                    animatedSprite.rotationSpeed
                        = -687691613
                        * (animatedSprite.definition.mapScale * 607575013 << 3);
                    // Each creation advances the shared CacheLoader2.loadStamp, so every holder
                    // built moves that counter and takes its deadline from the new value minus
                    // one.
                    animatedSprite.deadline
                        = ((CacheLoader2.loadStamp += 1952203933) * 1653891509 - 1)
                        * 62840879;
                } else {
                    plainSprite = new NpcAvatar(
                        client.world.getRegion(-2042117021), 25);
                    plainSprite.setSharedBuffer(ObjectDefinition5.sharedBuffer,
                                                (byte) 14);
                    plainSprite.spawnSize = layer * -757996939;
                    plainSprite.lastTick = 216794573 * client.clientTick;
                    plainSprite.deadline = ((CacheLoader2.loadStamp += 1952203933)
                                               * 1653891509 - 1) * 62840879;
                }
            }
            if (-2090966541 * spriteId >= 0) {
                animatedSprite.drawActor(dir, x, y, true,
                                      animatedSprite.getSize(-350635047), -16777216);
                animatedSprite.applyFlags(speed, true, (byte) 93);
            } else {
                // dir is cast to byte and written to both plane and level, so values outside
                // −128..127 wrap, for example 200 becomes −56.
                plainSprite.plane = plainSprite.level = (byte) dir;
                plainSprite.setPosition(x, y, 1828846670);
                plainSprite.applyFlags(speed, true, (byte) 105);
            }
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "ec.m(" + ')');
        }
    }

    /**
     * Clears both drawables and loaded so the next render rebuilds them; frameIds is kept.
     */
    void reset(int unused) {
        try {
            animatedSprite = null;
            plainSprite = null;
            loaded = false;
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "ec.c(" + ')');
        }
    }

    /**
     * Only moves an existing drawable and never creates one, so calling it before any render
     * leaves plainSprite null and throws NullPointerException, which is wrapped.
     */
    void updatePosition(int dir, int x, int y, byte unused) {
        try {
            if (animatedSprite != null) {
                animatedSprite.drawActor(dir, x, y, true,
                                      animatedSprite.getSize(-1078244122), -16777216);
            } else {
                plainSprite.plane = plainSprite.level = (byte) dir;
                plainSprite.setPosition(x, y, 475838996);
            }
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "ec.k(" + ')');
        }
    }

    SpriteHolder(ByteBuffer2 buffer, int layer) {
        try {
            loaded = false;
            animatedSprite = null;
            plainSprite = null;
            // Stored scaled and scaled back where it becomes spawnSize on the drawable.
            this.layer = layer * -1208644819;
            // Tag 0 reads a short id; tag 1 and every other tag store the same constant, so all
            // non-zero tags behave alike.
            switch (buffer.readByte((byte) 52)) {
            case 0:
                spriteId = buffer.readShort((byte) -26) * 1557208891;
                break;
            case 1:
                spriteId = -1557208891;
                break;
            default:
                spriteId = -1557208891;
                break;
            }
            // One trailing unsigned byte is read and discarded, which keeps the buffer at the
            // start of the next record.
            buffer.readUnsignedByte(2031983385);
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "ec.<init>(" + ')');
        }
    }

    /**
     * Same checks as isReady, returning early once the frame loop ends.
     */
    boolean isVisible(int i) {
        try {
            if (-2090966541 * spriteId >= 0) {
                ObjectDefinition6 info
                    = KeyBlock.defaultHandler.loadDefinition(-2090966541 * spriteId,
                                                           -686789317);
                boolean ready = info.areModelsLoaded(741427411);
                if (null == frameIds)
                    frameIds = ScriptStackOps.sharedBuffer
                                   .loadEntry(1952014657 * info.animationIndex,
                                                   -2132198354)
                                   .getFrameIds((byte) -71);
                int[] frameIds = this.frameIds;
                for (int index = 0; index < frameIds.length; index++) {
                    int frameId = frameIds[index];
                    LoadOptions slot
                        = ArchiveCache.sharedRenderer.lookup(frameId, (byte) -112);
                    ready &= slot.isLoaded(1095497168);
                }
                return ready;
            }
            return true;
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "ec.l(" + ')');
        }
    }

    /**
     * The animated drawable takes precedence; before any render both are null and null is
     * returned.
     */
    public PanelHost getSprite(int i) {
        try {
            if (animatedSprite != null)
                return animatedSprite;
            return plainSprite;
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "ec.j(" + ')');
        }
    }

    /**
     * Same positioning as updatePosition, without the exception wrapping.
     */
    void drawSprite(int dir, int x, int y) {
        if (animatedSprite != null) {
            animatedSprite.drawActor(dir, x, y, true,
                                  animatedSprite.getSize(1038751118), -16777216);
        } else {
            plainSprite.plane = plainSprite.level = (byte) dir;
            plainSprite.setPosition(x, y, 115055553);
        }
    }

    /**
     * Same as reset, without the wrapping; frameIds survives.
     */
    void release() {
        animatedSprite = null;
        plainSprite = null;
        loaded = false;
    }

    /**
     * Same lazy creation and drawing as render, without the exception wrapping.
     */
    void renderAt(int x, int y, int dir, int speed) {
        if (!loaded) {
            loaded = true;
            if (-2090966541 * spriteId >= 0) {
                animatedSprite = new NpcInfo(client.world.getRegion(-1381416740),
                                             25);
                animatedSprite.spawnSize = -757996939 * layer;
                animatedSprite.lastTick = client.clientTick * 216794573;
                animatedSprite.initFrom(
                    KeyBlock.defaultHandler.loadDefinition(-2090966541 * spriteId,
                                                         -1151594385),
                    1123160602);
                animatedSprite.setFrame(animatedSprite.definition.animationId * 19489015,
                                        (byte) -36);
                animatedSprite.rotationSpeed
                    = -687691613 * (animatedSprite.definition.mapScale * 607575013 << 3);
                animatedSprite.deadline
                    = ((CacheLoader2.loadStamp += 1952203933) * 1653891509 - 1) * 62840879;
            } else {
                plainSprite
                    = new NpcAvatar(client.world.getRegion(-690276458), 25);
                plainSprite.setSharedBuffer(ObjectDefinition5.sharedBuffer, (byte) 14);
                plainSprite.spawnSize = layer * -757996939;
                plainSprite.lastTick = 216794573 * client.clientTick;
                plainSprite.deadline = ((CacheLoader2.loadStamp += 1952203933) * 1653891509
                                           - 1) * 62840879;
            }
        }
        if (-2090966541 * spriteId >= 0) {
            animatedSprite.drawActor(dir, x, y, true,
                                  animatedSprite.getSize(28979747), -16777216);
            animatedSprite.applyFlags(speed, true, (byte) 74);
        } else {
            plainSprite.plane = plainSprite.level = (byte) dir;
            plainSprite.setPosition(x, y, 1412753141);
            plainSprite.applyFlags(speed, true, (byte) 71);
        }
    }

    /**
     * getActive, getCurrent, getDisplayed and getPrimary all return the same drawable as
     * getSprite.
     */
    public PanelHost getActive() {
        if (animatedSprite != null)
            return animatedSprite;
        return plainSprite;
    }

    public PanelHost getCurrent() {
        if (animatedSprite != null)
            return animatedSprite;
        return plainSprite;
    }

    public PanelHost getDisplayed() {
        if (animatedSprite != null)
            return animatedSprite;
        return plainSprite;
    }

    public PanelHost getPrimary() {
        if (animatedSprite != null)
            return animatedSprite;
        return plainSprite;
    }

    /** Same as getSprite, under the name the entity followers use. */
    public PanelHost getPanel(int dummy) {
        return getSprite(dummy);
    }

    /** Same as getSprite, under the name the sound triggers use. */
    public PanelHost getHost(int dummy) {
        return getSprite(dummy);
    }

    /**
     * Performs the same steps as renderAt; x and y reach the drawable unchanged.
     */
    void drawWithOffset(int x, int y, int dir, int speed) {
        if (!loaded) {
            loaded = true;
            if (-2090966541 * spriteId >= 0) {
                animatedSprite = new NpcInfo(client.world.getRegion(-830053714),
                                             25);
                animatedSprite.spawnSize = -757996939 * layer;
                animatedSprite.lastTick = client.clientTick * 216794573;
                animatedSprite.initFrom(
                    KeyBlock.defaultHandler.loadDefinition(-2090966541 * spriteId,
                                                         -212042924),
                    -471367357);
                animatedSprite.setFrame(animatedSprite.definition.animationId * 19489015,
                                        (byte) -97);
                animatedSprite.rotationSpeed
                    = -687691613 * (animatedSprite.definition.mapScale * 607575013 << 3);
                animatedSprite.deadline
                    = ((CacheLoader2.loadStamp += 1952203933) * 1653891509 - 1) * 62840879;
            } else {
                plainSprite
                    = new NpcAvatar(client.world.getRegion(-1322971544), 25);
                plainSprite.setSharedBuffer(ObjectDefinition5.sharedBuffer, (byte) 14);
                plainSprite.spawnSize = layer * -757996939;
                plainSprite.lastTick = 216794573 * client.clientTick;
                plainSprite.deadline = ((CacheLoader2.loadStamp += 1952203933) * 1653891509
                                           - 1) * 62840879;
            }
        }
        if (-2090966541 * spriteId >= 0) {
            animatedSprite.drawActor(dir, x, y, true,
                                  animatedSprite.getSize(2135753136), -16777216);
            animatedSprite.applyFlags(speed, true, (byte) 15);
        } else {
            plainSprite.plane = plainSprite.level = (byte) dir;
            plainSprite.setPosition(x, y, 1342155319);
            plainSprite.applyFlags(speed, true, (byte) 23);
        }
    }

    /**
     * Draws an 8-row by 128-column grid of filled rectangles, 1024 in all, spanning pc's size
     * fields, with row 7 at the top because y uses 7 - row. Each cell is one pixel wider and
     * taller than its share of the area, so neighbouring cells overlap and leave no gaps after the
     * shifts round down.
     */
    static void fillShadedTile(Camera camera, int x, int y, Actor pc, int shade, int unused) {
        try {
            for (int row = 7; row >= 0; row--) {
                for (int col = 127; col >= 0; col--) {
                    // palette index packs shade (6 bits), row (3 bits) and column (7 bits)
                    int palIndex = ((shade & 0x3f) << 10) | ((row & 7) << 7) | (col & 127);
                    ModelSets.touch(false, true, 953486904);
                    int rgb = ColourTables.huePalette[palIndex];
                    Crc.tick(false, true, 1122786318);
                    camera.fillRect(
                        x + (pc.sizeX * 439139681 * col >> 7),
                        y + ((7 - row) * (1463495207 * pc.sizeY) >> 3),
                        1 + (pc.sizeX * 439139681 >> 7),
                        1 + (pc.sizeY * 1463495207 >> 3), 0xff000000 | rgb, 0);
                }
            }
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "ec.c(" + ')');
        }
    }

    /**
     * Linear search that returns the first match; null when no value matches id.
     */
    public static MessageType findDefinition(int id, int unused) {
        try {
            MessageType[] types = VmOps.getValues(-1008660662);
            for (int i = 0; i < types.length; i++)
                if (id == 2119010589 * types[i].id)
                    return types[i];
            return null;
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "ec.c(" + ')');
        }
    }

    static final void processCommand(ScriptState state, byte unused) {
        try {
            // Pops one int that selects both the Actor and its handler.
            int commandId = state.intValues[(state.intSpCounter -= 1736754263)
            * 1482319719];
            Actor def = Config2.getActor(commandId, (byte) -3);
            ActorFlags[] handlerTable = ScriptOps2.scriptTable;
            // upper 16 bits select the table entry
            int tableIndex = commandId >> 16;
            ActorFlags handler = handlerTable[tableIndex];
            Dispatcher2.applyItemState(def, handler, true, 2, state, 646361480);
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "ec.hi(" + ')');
        }
    }

    /**
     * Walks every node of LocalCalendar.requests from first to next, passing each node's id to
     * ObjectTable.releaseNode.
     */
    public static void flushQueue(byte b) {
        try {
            for (PacketSender node
                = ((PacketSender) LocalCalendar.requests.first(2090894173));
                 node != null;
                 node = ((PacketSender) LocalCalendar.requests.next(192500177)))
                ObjectTable.releaseNode(node.id * 1570057341, (short) -8960);
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "ec.s(" + ')');
        }
    }

    static final void drawEffects(int offsetX, int offsetY, int width, int height,
                                  int unused, int tileX, int tileY) {
        try {
            // An entry whose depthMax has been reached by clientTick is unlinked instead of drawn.
            for (ObjectInfo e
                = ((ObjectInfo) client.eventQueue.first(-1076802361)); e != null;
                 e = ((ObjectInfo) client.eventQueue.next(1836156392))) {
                if (client.clientTick >= -712125091 * e.depthMax)
                    e.unlink(-16);
                else {
                    // The edge values are multiplied by 512 through the shift by 9, with 256, half
                    // of 512, added.
                    TileOverlayData
                        .projectToScreen(e.topEdge * 1384276713,
                                         256 + (e.leftEdge * -1474974867 << 9),
                                         256 + (e.rightEdge * 573702877 << 9), 0,
                                         511003218 * e.bottomEdge, false, false, 1047462026);
                    // The label is placed at client.cameraOffsets, read right after
                    // projectToScreen, plus offsetX and offsetY. OR-ing ~0xffffff sets the top
                    // eight bits of the colour.
                    TertiaryFont.entry.drawString(
                        e.label, (int) (client.cameraOffsets[0] + offsetX),
                        (int) (client.cameraOffsets[1] + offsetY),
                        e.depthMin * 100832041 | ~0xffffff, 0, 248593491);
                }
            }
        } catch (RuntimeException cause) {
            throw ColourTables.wrapException(cause, "ec.jh(" + ')');
        }
    }

    /** As {@link #getSprite}. */
    public PanelHost getActor(int dummy) {
        return getSprite(dummy);
    }

    /** As {@link #getSprite}, under the name the spot-animation steps use. */
    public PanelHost resolve(int dummy) {
        return getSprite(dummy);
    }
}
