/*
 * Decodes a count-prefixed list of kind bytes and packed coordinate pairs, and replays it as a
 * movement path on a sprite holder. Static helpers sit alongside for tile-mode reset, menu cache
 * flushing, bounds setup and several script-stack operations. The constructor fills kinds and
 * packed, which both apply methods then read in parallel by index. The static methods share
 * client-wide state in TileManager, BrowserBridge and ScriptState stacks, and wrap any
 * RuntimeException through ColourTables.wrapException.
 */
package unnamed;

public class ModelUpdater {
    static final int MAX_MODE = 2;
    /**
     * Holds one kind byte per entry, read in the same loop as packed, so index i of both arrays
     * describes the same step.
     */
    final int[] kinds;
    static final int DEFAULT_MODE = 0;
    /**
     * Packed coordinate pairs, the first value in the high 16 bits
     */
    final int[] packed;
    static int pendingCount;

    /**
     * Reads an unsigned short count, then for each entry one unsigned byte and two shorts. A count
     * of 0 leaves both arrays empty.
     */
    ModelUpdater(ByteBuffer2 buffer) {
        try {
            int count = buffer.readUnsignedShort((short) -8526);
            this.kinds = new int[count];
            this.packed = new int[count];

            for (int index = 0; index < count; ++index) {
                int kind = buffer.readUnsignedByte((byte) -5);
                this.kinds[index] = kind;
                int high = buffer.readShort(1162222719);
                int low = buffer.readShort(1162222719);
                // The first short goes in the high 16 bits, so 3 and 5 pack to 0x00030005.
                this.packed[index] = (high << 16) + low;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ef.<init>(" + ')');
        }
    }

    void applyColorTable(SpriteHolder holder, int plane, int unused) {
        try {
            // Entry 0 sets the holder's position before the path is built. With an empty kinds
            // array this read throws, and the exception is wrapped below.
            int first = this.packed[0];
            // The unsigned shift and the mask split the pair back apart, so 0x00030005 gives 3 and
            // 5.
            holder.updatePosition(plane, first >>> 16, first & '\uffff', (byte) 65);
            PanelHost sprite = holder.getSprite(-300334772);
            // The path length restarts at zero on each call, so this call's entries replace the
            // earlier path from index 0.
            sprite.pathLength = 0;
            // Walks the entries from last to first, so the last decoded entry lands at path index
            // 0.
            for (int index = this.kinds.length - 1; index >= 0; --index) {
                int kind = this.kinds[index];
                int value = this.packed[index];
                sprite.pathX[sprite.pathLength * -316498507] = value >> 16;
                sprite.pathY[-316498507 * sprite.pathLength] = value & '\uffff';
                byte flag = Bits.WALK.id;
                // Kind 0 maps to THIRD, kind 2 to RUN, and every other kind keeps WALK.
                if (kind == 0) {
                    flag = Bits.THIRD.id;
                } else if (2 == kind) {
                    flag = Bits.RUN.id;
                }

                sprite.kinds[-316498507 * sprite.pathLength] = flag;
                sprite.pathLength += 1631398045;
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ef.m(" + ')');
        }
    }

    /**
     * Performs the same path rebuild as applyColorTable, without the exception wrapping.
     */
    void applyColorTableSimple(SpriteHolder holder, int plane) {
        int first = this.packed[0];
        holder.updatePosition(plane, first >>> 16, first & '\uffff', (byte) 82);
        PanelHost sprite = holder.getSprite(-63662917);
        sprite.pathLength = 0;
        for (int index = this.kinds.length - 1; index >= 0; --index) {
            int kind = this.kinds[index];
            int value = this.packed[index];
            sprite.pathX[sprite.pathLength * -316498507] = value >> 16;
            sprite.pathY[-316498507 * sprite.pathLength] = value & '\uffff';
            byte flag = Bits.WALK.id;
            if (kind == 0) {
                flag = Bits.THIRD.id;
            } else if (2 == kind) {
                flag = Bits.RUN.id;
            }

            sprite.kinds[-316498507 * sprite.pathLength] = flag;
            sprite.pathLength += 1631398045;
        }

    }

    /**
     * Resets tile state arrays for new mode
     */
    public static void resetTileStates(int mode, int unused) {
        try {
            // Out-of-range modes fall back to DEFAULT_MODE, so -1 and 3 both become 0.
            if (mode < 0 || mode > 2) {
                mode = 0;
            }

            TileManager.mode = 862860999 * mode;
            // The new slot array is sized one past the mask for the chosen mode and replaces the
            // previous array. The read and write indices then restart at 0.
            MessageMode.slots = new TileGroup[PoolMasks.masks[TileManager.mode * 275753719] + 1];
            TileManager.readIndex = 0;
            TileManager.writeIndex = 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ef.l(" + ')');
        }
    }

    static void testStackFlag(ScriptState state, int unused) {
        try {
            // Replaces the top int-stack value in place with 1 or 0, leaving the depth unchanged.
            // The old value keys Runtime.holders, and the holder found is tested against the
            // shared font holder.
            state.intValues[state.intSpCounter * 1482319719 - 1] = Runtime.holders.get(state.intValues[state.intSpCounter * 1482319719 - 1], (short) 3765).test(DrawUtils.fontHolder, 1675722110) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ef.p(" + ')');
        }
    }

    static final void setInputValue(Actor actor, ActorFlags flags, ScriptState state, int unused) {
        try {
            // Pops the string. When OperandParser.parse returns non-null, the last character is
            // dropped before StringLoader.load turns the string into the actor's input value.
            String value = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
            if (OperandParser.parse(value, state, (byte) -20) != null) {
                value = value.substring(0, value.length() - 1);
            }

            actor.inputValue = StringLoader.load(value, state, -393825479);
            actor.hasInput = true;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ef.nr(" + ')');
        }
    }

    /**
     * Moves entries used more than once into the pending table, then resets the queue state
     */
    public static void clearPendingQueue(int unused) {
        try {
            // The walk must run before menuList is cleared below. Each qualifying entry goes into
            // recentCache keyed by the timestamp of the node after its list's sentinel, then its
            // list is emptied.
            for (LinkedCache entry = (LinkedCache) BrowserBridge.menuList.firstOrNull(-1397088259); null != entry; entry = (LinkedCache) BrowserBridge.menuList.takeNext((byte) -1)) {
                if (entry.budget * 1633676605 > 1) {
                    entry.budget = 0;
                    BrowserBridge.recentCache.put(entry, 544876251290631095L * ((NameHolder) ((LinkNode) entry.list.sentinel).next).timestamp);
                    entry.list.clear(-323752823);
                }
            }

            // After the walk, the popup state, the pending count, both tables and the menu list
            // are reset and the dirty flag is cleared.
            BrowserBridge.popupState = 0;
            BrowserBridge.pendingCount = 0;
            BrowserBridge.menuEntries.clear((byte) 27);
            BrowserBridge.activeTable.clearBuckets(-93699336);
            BrowserBridge.menuList.clear(-1416291021);
            BrowserBridge.dirty = false;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ef.au(" + ')');
        }
    }

    static final void handleLocationClick(ScriptState state, int unused) {
        try {
            // The packed value holds a 2-bit field at bits 28-29 and two 14-bit fields below it.
            // For example, 1 << 28 | 100 << 14 | 200 unpacks to 1, 100 and 200.
            int packedLocation = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            AnimationGroup group = ModelDefinition2.getDefaultLoader((byte) 29);
            // Camera focus moves only when a loader exists and fillAtOffset returns true. It then
            // uses entries 1 and 2 of the coords that call filled.
            if (null != group && group.fillAtOffset(packedLocation >> 28 & 3, packedLocation >> 14 & 16383, packedLocation & 16383, Font2.coords, -196102969)) {
                CameraFocus.setCameraFocus(Font2.coords[1], Font2.coords[2], (byte) 0);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ef.agl(" + ')');
        }
    }

    static final void storeStackValue(ScriptState state, int unused) {
        try {
            state.intSpCounter -= -821458770;
            // Of the two consecutive slots, the first is the array index and the second the value
            // written there.
            int index = state.intValues[state.intSpCounter * 1482319719];
            int value = state.intValues[state.intSpCounter * 1482319719 + 1];
            state.typeState.values[index] = value;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ef.afi(" + ')');
        }
    }

    static void drawSprite(BoundingSphere sphere, int x, int y, int z, SceneModel model, int unused) {
        try {
            // A null model returns early and leaves the sphere unchanged.
            if (model == null) {
                return;
            }

            // The center is the given x, y and z; the radius and the min and max extents on each
            // axis come from the model.
            sphere.setCenterAndBounds(x, y, z, model.getRadius(), model.getMinX(), model.getMaxX(), model.getMinY(), model.getMaxY(), model.getMinZ(), model.getMaxZ());
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ef.gt(" + ')');
        }
    }

    /** The id of the tooltip font, also the group of its sprites (Assets.sprites), which ToolTipDrawer.loadAssets loads; read as tooltipFontId * 454028431. */
    static int tooltipFontId;
}
