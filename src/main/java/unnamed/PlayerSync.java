/*
 * Decodes NPC update blocks from the connection's input buffer and writes them onto NPC records.
 * Small helpers sit alongside: one clears a popup entry, two forward a script slot from a script
 * state, one reports launch state and one resets static fields. updateNpcs walks the masked NPC
 * index list and, for each NPC, reads a mask of up to four bytes, then one block per set bit in a
 * fixed order. Every block is read from the one shared stream with no length to skip by, so the
 * order of the mask tests must match the order the sender wrote them; reordering or dropping a
 * block misaligns every later read for that NPC and the ones after it. Each method hands any
 * RuntimeException to ColourTables.wrapException with a short tag and throws the result.
 */
package unnamed;

public class PlayerSync {

    static final int INDEX_ZERO = 0;
    static final int INDEX_ONE = 1;
    static final int INDEX_TWO = 2;
    static final int INDEX_THREE = 3;
    static final int INDEX_SEVEN = 7;
    static final int INDEX_FOUR = 4;
    static final int INDEX_SIX = 6;

    /**
     * Every construction throws an Error; since Error is not a RuntimeException, the handler below
     * never runs and the Error reaches the caller unwrapped.
     */
    PlayerSync() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "np.<init>()");
        }
    }

    /**
     * The argument is ignored; the result is the negation of WorldFlags.isSpecialKey applied to
     * the current game state.
     */
    static boolean isAllowedKey(int dummy) {
        try {
            return !WorldFlags.isSpecialKey(client.gameState * 1766317249, 407777331);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "np.m()");
        }
    }

    /**
     * When no popup entry is set this returns at once, so repeated calls do nothing until an entry
     * is set again; otherwise the entry is cleared first and RectUtil.markVisibleRects is then
     * called with values derived from the stored pending count, anchor, view width and session
     * counter.
     */
    static void clearOverlay(byte dummy) {
        try {
            if (BrowserBridge.popupEntry == null) {
                return;
            }
            BrowserBridge.popupEntry = null;
            RectUtil.markVisibleRects(ClientHelpers.pendingCount * 1955430821, 282057643 * BrowserBridge.anchorY, BrowserBridge.viewWidth * -885853667, Session.counter * -950722911, (byte) -51);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "np.o()");
        }
    }

    /**
     * Chooses vtB while the state is running and vtA otherwise, then hands that component's actor
     * and flags, with the state, to CanvasPool.scriptSetSlot; the argument is unused.
     */
    static final void applySlotFromState(ScriptState state, byte dummy) {
        try {
            Component component = state.running ? state.vtB : state.vtA;
            CanvasPool.scriptSetSlot(component.actor, component.flags, state, 1513849141);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "np.jz()");
        }
    }

    /**
     * Same component choice as applySlotFromState; only the target differs, here
     * ScriptDispatch.dispatchSlot.
     */
    static final void dispatchSlot(ScriptState state, int dummy) {
        try {
            Component component = state.running ? state.vtB : state.vtA;
            ScriptDispatch.dispatchSlot(component.actor, component.flags, state, -2147187923);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "np.li()");
        }
    }

    /**
     * Reports Launcher.initialised as it stands; the argument is unused.
     */
    static boolean isLaunched(int dummy) {
        try {
            return Launcher.initialised;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "np.b()");
        }
    }

    /**
     * Reads one update per NPC and stores the decoded values on its NpcInfo. The definition change
     * (bit 32) is handled last, so the blocks before it, such as the two model blocks that size
     * their arrays from modelIds, recolorTo and textureTo, use the definition the NPC had before
     * this update.
     */
    static final void updateNpcs(byte dummy) {
        try {
            // Every read below advances this buffer's position, so the reads must follow the
            // sender's layout exactly.
            ByteStream stream = client.connection.inBuffer;

            // The bound is maskedNpcCount, not the length of npcIndices; each of these first
            // entries is expected to name an NPC held in npcTable.
            for (int i = 0; i < client.maskedNpcCount * 2038574973; i++) {
                int npcIndex = client.npcIndices[i];
                // npcTable holds wrappers, so the NPC is taken from the wrapper's value and cast;
                // the slot must hold an NpcInfo.
                NpcInfo npc = (NpcInfo) ((ObjectWrapper) client.npcTable.get(npcIndex)).value;
                // The leading unsigned short is read and discarded; it must still be consumed so
                // the mask byte that follows is read from the right place.
                stream.readUnsignedShort(1162222719);

                // update mask; set bits announce further mask bytes
                int mask = stream.readUnsignedByte((byte) -6);
                // Worked example: a first byte of 40 has bit 8 set, so a second byte fills bits 8
                // to 15. If that byte is 0 the mask stays 40, and only the bit-32 block applies,
                // since bit 8 serves only as the extension flag. A second byte of 128 gives 32808,
                // whose bit 32768 asks for a third byte in bits 16 to 23. Bit 4194304 of that
                // would ask for a fourth in bits 24 to 31.
                if (0 != (mask & 8)) {
                    mask += stream.readUnsignedByte((byte) 65) << 8;
                }
                if (0 != (mask & 32768)) {
                    mask += stream.readUnsignedByte((byte) -47) << 16;
                }
                if (0 != (mask & 4194304)) {
                    mask += stream.readUnsignedByte((byte) -76) << 24;
                }
                if (0 != (mask & 131072)) {
                    npc.paletteIndex = stream.readUnsignedShortLE((short) 28232) * 190034923;
                    // 65535 means no value is sent, so the definition's combat level is used
                    // instead.
                    if (65535 == 1239473347 * npc.paletteIndex) {
                        npc.paletteIndex = npc.definition.combatLevel * 572907823;
                    }
                }
                if (0 != (mask & 2097152)) {
                    // The count is one unsigned byte (& 255) taken straight from data while the
                    // compound assignment moves the position, not through a read helper; a count
                    // of 0 adds no overlays.
                    int count = stream.data[(stream.position -= 681042949) * 421967667 - 1] & 255;
                    for (int k = 0; k < count; k++) {
                        // Java evaluates arguments left to right, so each overlay consumes the
                        // added byte, then the value, then the readIntMiddle int; reordering the
                        // arguments would change what is read.
                        npc.addOverlay(stream.readUnsignedByteAdd((byte) 68), stream.readValue(1274614902), stream.readIntMiddle(1771646547), 1996815038);
                    }
                }
                // Start and end coordinates arrive as offsets and are made absolute by adding the
                // NPC's first path tile. The two cycles arrive relative to client.cycle. The reads
                // follow the assignment order, ending with the facing short, and pathLength and
                // pathStep are then overwritten with fixed values.
                if (0 != (mask & 512)) {
                    npc.startX = stream.readInt(466068003) * 2045684417;
                    npc.startY = stream.readInt(-2144628897) * -182768233;
                    npc.endX = stream.readShortA(582493488) * -9202803;
                    npc.endY = stream.readShortB(537746309) * -1841438277;
                    npc.moveStartCycle = (stream.readUnsignedShortLE((short) 15631) + client.cycle) * 1486211439;
                    npc.moveEndCycle = (stream.readUnsignedShortAdd(-281425597) + client.cycle) * -2087589789;
                    npc.faceAngle = stream.readUnsignedShort(1162222719) * 364183757;
                    npc.startX += 2045684417 * npc.pathX[0];
                    npc.startY += npc.pathY[0] * -182768233;
                    npc.endX += npc.pathX[0] * -9202803;
                    npc.endY += -1841438277 * npc.pathY[0];
                    npc.pathLength = 1631398045;
                    npc.pathStep = 0;
                }
                if (0 != (mask & 64)) {
                    // Bit 64 carries two lists back to back, markers and then sprite entries, each
                    // led by its own count byte; a count of 0 skips that list's loop.
                    int markerCount = stream.readUnsignedByteNegate((byte) 82);
                    if (markerCount > 0) {
                        for (int k = 0; k < markerCount; k++) {
                            int param = -1;
                            int spare = -1;
                            int extra = -1;
                            // The leading smart selects the form. 32767 marks an extended entry
                            // whose real type, value, param and extra follow as four smarts. 32766
                            // sets type to -1 and takes a single unsigned byte as the value. Any
                            // other type is followed by one smart value. A smart duration always
                            // follows, and the marker is stamped with client.cycle.
                            int type = stream.readSmart((short) -5681);
                            int value;
                            if (type == 32767) {
                                type = stream.readSmart((short) -22337);
                                value = stream.readSmart((short) -24467);
                                param = stream.readSmart((short) -709);
                                extra = stream.readSmart((short) -25303);
                            } else if (type == 32766) {
                                type = -1;
                                value = stream.readUnsignedByte((byte) 66);
                            } else {
                                value = stream.readSmart((short) -7678);
                            }
                            int duration = stream.readSmart((short) -15757);
                            npc.addMarker(type, value, param, extra, client.cycle, duration, -1881852832);
                        }
                    }
                    int spriteCount = stream.readUnsignedByteAdd((byte) 36);
                    if (spriteCount > 0) {
                        for (int k = 0; k < spriteCount; k++) {
                            int spriteId = stream.readSmart((short) -3895);
                            int spriteValue = stream.readSmart((short) -3281);
                            // A sprite value of 32767 removes the marker with that id and reads
                            // nothing more for the entry. Otherwise a smart delay and a flags byte
                            // follow, and a target byte follows only when the value is positive,
                            // so a value of 0 reuses flags as the target.
                            if (32767 != spriteValue) {
                                int delay = stream.readSmart((short) -5519);
                                int flags = stream.readUnsignedByteSubtract(-2018799463);
                                int target = spriteValue > 0 ? stream.readUnsignedByte((byte) 39) : flags;
                                npc.addSpriteEntry(spriteId, client.cycle, spriteValue, delay, flags, target, (byte) 0);
                            } else {
                                npc.removeMarker(spriteId, 286511346);
                            }
                        }
                    }
                }
                if ((mask & 524288) != 0) {
                    stream.position -= 1362085898;
                    int count = stream.data[(stream.position -= 681042949) * 421967667 - 1] & 255;
                    for (int k = 0; k < count; k++) {
                        // Each variable entry is a code byte, expected to match a ValueType found
                        // by findByCode in ValueType.lookupAll, then a value that objectInfo
                        // decodes by that type's baseType. The bytes per entry therefore depend on
                        // the type. The decoded key and value go into npc.variables.
                        int code = stream.readUnsignedByte((byte) -100);
                        ValueType entry = (ValueType) VarCondition.findByCode(ValueType.lookupAll(-380686663), code, 15012699);
                        VarValue state = ValueHolder2.objectInfo.readValue(stream, entry.baseType, -1843925137);
                        npc.variables.put(state.key * 623518843, state.value);
                    }
                }
                // The icon blocks share one layout: an id where 65535 becomes -1, a value, then a
                // flags byte with kind in bits 0 to 2, level in bits 3 to 6 (15 means -1) and a
                // flag in bit 7. Example: flags 169 gives kind 1, level 5 and true. Five mask bits
                // use this layout with different read variants, each passing its own slot: 2048
                // uses 1, 1 uses 0, 67108864 uses 2, 33554432 uses 4 and 16777216 uses 3.
                if ((mask & 2048) != 0) {
                    int id = stream.readUnsignedShortAdd(1883136529);
                    int value = stream.readShortC((short) 7483);
                    if (65535 == id) {
                        id = -1;
                    }
                    int flags = stream.readUnsignedByte((byte) 65);
                    int kind = flags & 7;
                    int level = flags >> 3 & 15;
                    if (level == 15) {
                        level = -1;
                    }
                    npc.applyIcon(id, value, kind, level, 1 == (flags >> 7 & 1), 1, -1551326538);
                }
                // The whole block is one string, passed with fixed arguments 0, 0 and 255.
                if (0 != (mask & 128)) {
                    npc.applyText(stream.readString(-1113072434), 0, 0, (short) 255);
                }
                if ((mask & 1) != 0) {
                    int id = stream.readUnsignedShort(1162222719);
                    int value = stream.readByteB((byte) 70);
                    if (id == 65535) {
                        id = -1;
                    }
                    int flags = stream.readUnsignedByteAdd((byte) 12);
                    int kind = flags & 7;
                    int level = flags >> 3 & 15;
                    if (level == 15) {
                        level = -1;
                    }
                    npc.applyIcon(id, value, kind, level, 1 == (flags >> 7 & 1), 0, 1478034320);
                }
                if ((mask & 1048576) != 0) {
                    npc.nameText = stream.readString(468552487);
                    // An empty name, like one equal to the definition's name, is replaced with the
                    // definition's own name string.
                    if ("".equals(npc.nameText) || npc.nameText.equals(npc.definition.name)) {
                        npc.nameText = npc.definition.name;
                    }
                }
                // There are eight fixed slots: bit k of the presence byte says whether slot k
                // carries an LE int id and a value byte, and absent slots get -1 for both.
                // Example: presence 5 reads slots 0 and 2 and leaves the other six at -1.
                if ((mask & 8388608) != 0) {
                    int present = stream.readUnsignedByteAdd((byte) 66);
                    int[] ids = new int[8];
                    short[] values = new short[8];
                    for (int k = 0; k < 8; k++) {
                        if (0 != (present & 1 << k)) {
                            ids[k] = stream.readIntLE((byte) -52);
                            values[k] = (short) stream.readByteValue(-1429327855);
                        } else {
                            ids[k] = -1;
                            values[k] = -1;
                        }
                    }
                    npc.pairs = new PairedArrays(ids, values);
                }
                if ((mask & 67108864) != 0) {
                    int id = stream.readUnsignedShort(1162222719);
                    int value = stream.readValue(1274614902);
                    if (id == 65535) {
                        id = -1;
                    }
                    int flags = stream.readUnsignedByteNegate((byte) 112);
                    int kind = flags & 7;
                    int level = flags >> 3 & 15;
                    if (15 == level) {
                        level = -1;
                    }
                    npc.applyIcon(id, value, kind, level, (flags >> 7 & 1) == 1, 2, -418556661);
                }
                if ((mask & 2) != 0) {
                    npc.interactingIndex = stream.readUnsignedShortLE((short) 23211) * 1027225177;
                    // A read of 65535 is replaced by a fixed constant instead of being stored as
                    // read.
                    if (65535 == -36064791 * npc.interactingIndex) {
                        npc.interactingIndex = -1027225177;
                    }
                }
                if (0 != (mask & 33554432)) {
                    int id = stream.readUnsignedShortLE((short) 8106);
                    int value = stream.readValue(1274614902);
                    if (65535 == id) {
                        id = -1;
                    }
                    int flags = stream.readUnsignedByteAdd((byte) 25);
                    int kind = flags & 7;
                    int level = flags >> 3 & 15;
                    if (level == 15) {
                        level = -1;
                    }
                    npc.applyIcon(id, value, kind, level, (flags >> 7 & 1) == 1, 4, 1953825439);
                }
                if ((mask & 4) != 0) {
                    npc.faceX = stream.readUnsignedShortAdd(-496211237) * -373723239;
                    npc.faceY = stream.readUnsignedShortAdd(286318087) * 836941349;
                }
                // Reads three ints and a mode byte, then two unsigned shorts that are made
                // absolute by adding client.cycle before they are stored.
                if (0 != (mask & 134217728)) {
                    npc.tintR = stream.readInt(1185684588);
                    npc.tintG = stream.readInt(-1587474330);
                    npc.tintB = stream.readInt(-2045941461);
                    npc.tintMode = (byte) stream.readUnsignedByte((byte) -36);
                    npc.scaleX = (client.cycle + stream.readUnsignedShortAdd(1794561739)) * -1558068143;
                    npc.scaleY = (client.cycle + stream.readUnsignedShortLE((short) 2694)) * -960497231;
                }
                if (0 != (mask & 1024)) {
                    int count = stream.readUnsignedByte((byte) 21);
                    int[] values = new int[count];
                    int[] delays = new int[count];
                    for (int k = 0; k < count; k++) {
                        int head = stream.readUnsignedShortLE((short) 8816);
                        // If both top bits of the LE head are set (head & 0xC000 equals 0xC000),
                        // the head is the upper half of a 32-bit value and one more short supplies
                        // the lower half; otherwise the head alone is the value. Example: head
                        // 0xC001 then 0x0002 gives 0xC0010002. A delay short follows every entry,
                        // and a count of 0 passes two empty arrays.
                        if ((head & '\uc000') == 49152) {
                            values[k] = head << 16 | stream.readUnsignedShortLEAdd((byte) 109);
                        } else {
                            values[k] = head;
                        }
                        delays[k] = stream.readUnsignedShortAdd(-489061750);
                    }
                    npc.setExtraValues(values, delays, -1393431684);
                }
                if (0 != (mask & 262144)) {
                    // Array sizes come from the NPC's current definition, not from the stream, so
                    // both ends must agree on it. A set bit 0 in the flags byte means no further
                    // bytes follow. Otherwise bit 1 adds one LE int per model, bit 2 one short per
                    // recolour entry and the value-8 bit one short per texture entry.
                    int modelCount = npc.definition.modelIds.length;
                    int colourCount = 0;
                    if (null != npc.definition.recolorTo) {
                        colourCount = npc.definition.recolorTo.length;
                    }
                    int textureCount = 0;
                    if (npc.definition.textureTo != null) {
                        textureCount = npc.definition.textureTo.length;
                    }
                    int flags = stream.readUnsignedByte((byte) -61);
                    if (1 != (flags & 1)) {
                        stream.position -= 1362085898;
                        int[] models = null;
                        if (2 == (flags & 2)) {
                            models = new int[modelCount];
                            for (int k = 0; k < modelCount; k++) {
                                models[k] = stream.readIntLE((byte) 104);
                            }
                        }
                        short[] colours = null;
                        if (4 == (flags & 4)) {
                            colours = new short[colourCount];
                            for (int k = 0; k < colourCount; k++) {
                                colours[k] = (short) stream.readUnsignedShortAdd(1058526043);
                            }
                        }
                        short[] textures = null;
                        if (8 == (flags & 8)) {
                            textures = new short[textureCount];
                            for (int k = 0; k < textureCount; k++) {
                                textures[k] = (short) stream.readUnsignedShortLE((short) 21216);
                            }
                        }
                        long uid = (NpcInfo.nextUid += 1674654299) * 275033555 - 1;
                        // built only to consume the block; the result is not kept
                        new AudioState(uid, models, null, (int[][]) null, (int[][]) null, colours, textures);
                    }
                }
                if (0 != (mask & 16)) {
                    int[] values = new int[4];
                    for (int k = 0; k < 4; k++) {
                        values[k] = stream.readIntLE((byte) 13);
                    }
                    // The four LE ints are read before the final byte because arguments are
                    // evaluated left to right; Calendars.applyLayout receives them together with
                    // true.
                    Calendars.applyLayout(npc, values, stream.readUnsignedByteNegate((byte) 52), true, (byte) 82);
                }
                if ((mask & 16777216) != 0) {
                    int id = stream.readUnsignedShort(1162222719);
                    int value = stream.readByteB((byte) 11);
                    if (id == 65535) {
                        id = -1;
                    }
                    int flags = stream.readUnsignedByteAdd((byte) 27);
                    int kind = flags & 7;
                    int level = flags >> 3 & 15;
                    if (level == 15) {
                        level = -1;
                    }
                    npc.applyIcon(id, value, kind, level, 1 == (flags >> 7 & 1), 3, -1535015292);
                }
                if ((mask & 256) != 0) {
                    int count = stream.readUnsignedByteAdd((byte) 75);
                    int[] ids = new int[count];
                    int[] steps = new int[count];
                    int[] delays = new int[count];
                    // Each stamp is read as an LE int id, then a step byte, then a delay short,
                    // but applyStamps takes delays before steps, so the argument order differs
                    // from the read order.
                    for (int k = 0; k < count; k++) {
                        ids[k] = stream.readIntLE((byte) -78);
                        steps[k] = stream.readUnsignedByteAdd((byte) 13);
                        delays[k] = stream.readUnsignedShortLEAdd((byte) 124);
                    }
                    RenderTarget.applyStamps(npc, ids, delays, steps, -1634788695);
                }
                if (0 != (mask & 16384)) {
                    npc.opacity = stream.readUnsignedShortLE((short) 31312) * 1041382731;
                    // As with the interacting index, a read of 65535 is replaced by a fixed
                    // constant.
                    if (npc.opacity * -1587321757 == 65535) {
                        npc.opacity = -1041382731;
                    }
                }
                if ((mask & 8192) != 0) {
                    // This block has the same layout as the 262144 block, with two differences. A
                    // set bit 0 clears extraInfo. The value-16 bit adds, for each model whose id
                    // is not -1, a float scale, three offset shorts and three rotation shorts. The
                    // result is kept in extraInfo under an id from NpcInfo.nextUidB. Example:
                    // flags 18 reads models with transforms and leaves colours and textures null.
                    int modelCount = npc.definition.modelIds.length;
                    int colourCount = 0;
                    if (null != npc.definition.recolorTo) {
                        colourCount = npc.definition.recolorTo.length;
                    }
                    int textureCount = 0;
                    if (null != npc.definition.textureTo) {
                        textureCount = npc.definition.textureTo.length;
                    }
                    int flags = stream.readUnsignedByteSubtract(-2147221157);
                    if (1 == (flags & 1)) {
                        npc.extraInfo = null;
                    } else {
                        stream.position -= 1362085898;
                        int[] models = null;
                        float[] scales = null;
                        int[][] offsets = (int[][]) null;
                        int[][] rotations = (int[][]) null;
                        if ((flags & 2) == 2) {
                            models = new int[modelCount];
                            if ((flags & 16) == 16) {
                                scales = new float[modelCount];
                                offsets = new int[modelCount][3];
                                rotations = new int[modelCount][3];
                            }
                            for (int k = 0; k < modelCount; k++) {
                                models[k] = stream.readIntLE((byte) -34);
                                // A model of -1 occupies only its int in the stream, so its scale,
                                // offset and rotation entries keep their zero defaults.
                                if ((flags & 16) == 16 && -1 != models[k]) {
                                    scales[k] = stream.readFloat(-350295778);
                                    for (int axis = 0; axis < 3; axis++) {
                                        offsets[k][axis] = stream.readShort(-1139681986);
                                    }
                                    for (int axis = 0; axis < 3; axis++) {
                                        rotations[k][axis] = stream.readShort(-88270314);
                                    }
                                }
                            }
                        }
                        short[] colours = null;
                        if ((flags & 4) == 4) {
                            colours = new short[colourCount];
                            for (int k = 0; k < colourCount; k++) {
                                colours[k] = (short) stream.readUnsignedShortAdd(283539960);
                            }
                        }
                        short[] textures = null;
                        if ((flags & 8) == 8) {
                            textures = new short[textureCount];
                            for (int k = 0; k < textureCount; k++) {
                                textures[k] = (short) stream.readUnsignedShortLEAdd((byte) 25);
                            }
                        }
                        long uid = (NpcInfo.nextUidB -= 1265497825) * 1455305439 - 1;
                        npc.extraInfo = new AudioState(uid, models, scales, offsets, rotations, colours, textures);
                    }
                }
                if ((mask & 65536) != 0) {
                    // Unlike the 524288 block, which has the same entry layout, this one calls
                    // clearQueue on npc.variables before reading entries.
                    npc.variables.clearQueue(-1906153066);
                    stream.position -= 1362085898;
                    int count = stream.data[(stream.position -= 681042949) * 421967667 - 1] & 255;
                    for (int k = 0; k < count; k++) {
                        int code = stream.readUnsignedByte((byte) -12);
                        ValueType entry = (ValueType) VarCondition.findByCode(ValueType.lookupAll(447230895), code, -1065933440);
                        VarValue state = ValueHolder2.objectInfo.readValue(stream, entry.baseType, -1843925137);
                        npc.variables.put(state.key * 623518843, state.value);
                    }
                }
                if (0 != (mask & 32)) {
                    // The definition's hasPrimaryModel decides whether Calendars.applyUpdate runs
                    // before applyProperties. The new definition is loaded from an LE int id. The
                    // next two flags are true when this update carried no name block (1048576) and
                    // no 131072 block respectively. Afterwards the frame and rotation speed are
                    // taken from npc.definition, and placeAt runs only if that definition has a
                    // primary model.
                    if (npc.definition.hasPrimaryModel(-1974725513)) {
                        Calendars.applyUpdate(npc, -825668477);
                    }
                    npc.applyProperties(KeyBlock.defaultHandler.loadDefinition(stream.readIntLE((byte) -15), -652424491), 0 == (mask & 1048576), 0 == (mask & 131072), true, 745651160);
                    npc.setFrame(19489015 * npc.definition.animationId, (byte) -43);
                    npc.rotationSpeed = (607575013 * npc.definition.mapScale << 3) * -687691613;
                    if (npc.definition.hasPrimaryModel(-443933992)) {
                        Model.placeAt(npc.plane, npc.pathX[0], npc.pathY[0], 0, null, npc, null, (byte) 99);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "np.jx()");
        }
    }

    /**
     * Sets the two pending ticks to fixed constants, drops the shared buffer of ObjectDefinition5
     * and has RecordKeyComparator clear its static state; the argument is unused.
     */
    static final void resetStatics(byte dummy) {
        try {
            client.pendingTickA = -504628557;
            client.pendingTickB = -327526951;
            ObjectDefinition5.sharedBuffer = null;
            RecordKeyComparator.clearStaticState(-1070756622);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "np.gf()");
        }
    }
}
