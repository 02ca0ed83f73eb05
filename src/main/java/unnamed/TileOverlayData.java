/*
 * Holds per-record tile overlay fields decoded from a buffer and publishes them into
 * client.entryTable as pairs of four-value rows. Static helpers sit alongside for script-stack
 * dispatch, world-to-screen projection and refreshing entities. The constructor fills seven
 * parallel arrays of equal length, which storeEntries, storeEntriesAt and setFlag then read by the
 * same index. The static methods act on shared client state such as client.screenOut,
 * client.matrix and the npc and object tables.
 */
package unnamed;

public class TileOverlayData {
    /**
     * All seven arrays share one length, and index i of each belongs to the same record; the
     * constructor sets both.
     */
    final int[] rotations;
    final int[] yOffsets;
    final int[] xOffsets;
    final int[] tileX;
    final int[] tileY;
    final int[] tileFlags;
    final int[] tileHeights;
    public static FrameSource frameSource;

    /**
     * Interleaves both point sets into rows of four and stores them in the client's entry table
     */
    void storeEntries(int slot, int unused) {
        try {
            // Builds two rows per record, so 3 records give 6 rows. Both rows of a record repeat
            // its rotation in column 3.
            int[][] entries = new int[this.tileX.length << 1][4];
            for (int index = 0; index < this.tileX.length; ++index) {
                entries[index * 2][0] = this.tileX[index];
                entries[index * 2][1] = this.tileFlags[index];
                entries[index * 2][2] = this.xOffsets[index];
                entries[index * 2][3] = this.rotations[index];
                entries[index * 2 + 1][0] = this.tileY[index];
                entries[index * 2 + 1][1] = this.yOffsets[index];
                entries[index * 2 + 1][2] = this.tileHeights[index];
                entries[index * 2 + 1][3] = this.rotations[index];
            }

            // Replaces whatever the slot held before. An out-of-range slot throws, and the
            // exception is wrapped below.
            client.entryTable[slot] = entries;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ee.m(" + ')');
        }
    }

    /**
     * Reads an unsigned short count, then each record's fields in stream order, which differs from
     * the field declaration order. Any change to the reads must keep that stream order.
     */
    TileOverlayData(ByteBuffer2 buffer) {
        try {
            int count = buffer.readUnsignedShort((short) -4592);
            this.tileX = new int[count];
            this.tileFlags = new int[count];
            this.xOffsets = new int[count];
            this.rotations = new int[count];
            this.tileY = new int[count];
            this.yOffsets = new int[count];
            this.tileHeights = new int[count];

            for (int index = 0; index < count; ++index) {
                // The four short fields are stored minus 5120, so a read value of 5130 becomes 10.
                // The three byte fields are stored as read.
                this.tileX[index] = buffer.readShort(1162222719) - 5120;
                this.xOffsets[index] = buffer.readShort(1162222719) - 5120;
                this.tileFlags[index] = buffer.readByte((byte) 55);
                this.tileY[index] = buffer.readShort(1162222719) - 5120;
                this.tileHeights[index] = buffer.readShort(1162222719) - 5120;
                this.yOffsets[index] = buffer.readByte((byte) 120);
                this.rotations[index] = buffer.readByte((byte) 124);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ee.<init>(" + ')');
        }
    }

    /**
     * Builds the same rows as storeEntries, without exception wrapping.
     */
    void storeEntriesAt(int slot) {
        int[][] entries = new int[this.tileX.length << 1][4];
        for (int index = 0; index < this.tileX.length; ++index) {
            entries[index * 2][0] = this.tileX[index];
            entries[index * 2][1] = this.tileFlags[index];
            entries[index * 2][2] = this.xOffsets[index];
            entries[index * 2][3] = this.rotations[index];
            entries[index * 2 + 1][0] = this.tileY[index];
            entries[index * 2 + 1][1] = this.yOffsets[index];
            entries[index * 2 + 1][2] = this.tileHeights[index];
            entries[index * 2 + 1][3] = this.rotations[index];
        }

        client.entryTable[slot] = entries;
    }

    static final void dispatchTarget(ScriptState state, int unused) {
        try {
            // Uses vtB while running and vtA otherwise. That component's actor and flags are
            // passed, with the state, to ComponentOps.apply.
            Component component = state.running ? state.vtB : state.vtA;
            ComponentOps.apply(component.actor, component.flags, state, (byte) -69);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ee.lz(" + ')');
        }
    }

    static final void pushStringHandle(ScriptState state, byte unused) {
        try {
            // Pops a string and stores a new FileDialogTask built from it, with true as the second
            // argument, in handlerA.
            String value = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
            state.handlerA = new FileDialogTask(value, true);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ee.ain(" + ')');
        }
    }

    static final void pushArrayOperation(ScriptState state, byte unused) {
        try {
            // Works like StereoPanner.applyStackOperation, reading a handler id and then a key,
            // except that handlers come from LinkedQueue2.sharedData.
            state.intSpCounter -= -821458770;
            int handlerId = state.intValues[state.intSpCounter * 1482319719];
            int key = state.intValues[1 + state.intSpCounter * 1482319719];
            LookupResult dialog = GroupType.activeState.lookup(key, 235523223);
            if (dialog.isSolidChecked(311330058)) {
                state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = LinkedQueue2.sharedData.getHandler(handlerId, -1479037698).invokeObject(key, dialog.text, 2140720366);
            } else {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = LinkedQueue2.sharedData.getHandler(handlerId, 601821958).invokeInt(key, dialog.value * 2015998927, 1255412184);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ee.arj(" + ')');
        }
    }

    static final void projectToScreen(int plane, int localX, int localY, int translateX, int heightOffset, boolean unbounded, boolean skipOffset, int unused) {
        try {
            // Unless unbounded is set, the point must lie between 512 and (size - 2) * 512 on both
            // axes. For example, a world 104 tiles wide allows values up to 52224.
            if (unbounded || localX >= 512 && localY >= 512 && localX <= (client.worldView.getSizeX(-1584418634) - 2) * 512 && localY <= (client.worldView.getSizeY(-1219375218) - 2) * 512) {
                // The height used is the ground height at the point minus heightOffset.
                int height = MapUtil.getGroundHeight(localX, localY, plane, -746721603) - heightOffset;
                // Copies the renderer's current matrix and shifts it by translateX for this
                // projection. Afterwards it is shifted back and reapplied, so the renderer ends on
                // its starting transform; without that second apply it would keep the shifted
                // matrix.
                client.matrix.set(GameEngine.renderer.snapshot());
                client.matrix.translate((float) translateX, 0.0F, 0.0F);
                GameEngine.renderer.apply(client.matrix);
                // Unbounded points use projectPoint, bounded ones projectPointRaw.
                if (unbounded) {
                    GameEngine.renderer.projectPoint(localX, height, localY, client.screenOut);
                } else {
                    GameEngine.renderer.projectPointRaw(localX, height, localY, client.screenOut);
                }

                client.matrix.translate((float) (-translateX), 0.0F, 0.0F);
                GameEngine.renderer.apply(client.matrix);
                // Unless skipOffset is set, the client offsets are subtracted from the projected
                // coordinates.
                if (!skipOffset) {
                    client.screenOut[0] -= (float) (-1253702721 * client.offsetX);
                    client.screenOut[1] -= (float) (-11341805 * client.offsetY);
                }

            } else {
                // Points out of range report (-1, -1).
                float[] screenOut = client.screenOut;
                client.screenOut[1] = -1.0F;
                screenOut[0] = -1.0F;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ee.jm(" + ')');
        }
    }

    static final void refreshAllEntities(int unused) {
        try {
            int[] npcIndices = ByteCodec.localIndices;

            int index;
            // Each local index selects an entry in client.npcs, and null entries are skipped.
            for (index = 0; index < ByteCodec.localCount * 794073197; ++index) {
                NpcAvatar npc = client.npcs[npcIndices[index]];
                if (null != npc) {
                    npc.refresh((byte) -112);
                }
            }

            for (index = 0; index < client.updatedNpcCount * -1837469873; ++index) {
                // Each key is looked up in objMap and missing entries are skipped. Values that are
                // found are refreshed as PanelHost.
                long key = client.objKeys[index];
                ObjectWrapper wrapper = (ObjectWrapper) client.objMap.get(key);
                if (wrapper != null) {
                    ((PanelHost) wrapper.value).refresh((byte) -75);
                }
            }

            // Cached sprite holders are refreshed only when stateCode, read through its
            // multiplier, equals 4, and then only those marked loaded.
            if (4 == client.stateCode * -831877317) {
                for (index = 0; index < GameLogic.cacheEntries.length; ++index) {
                    SpriteHolder holder = GameLogic.cacheEntries[index];
                    if (holder.loaded) {
                        holder.getSprite(-992192124).refresh((byte) -9);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ee.gj(" + ')');
        }
    }

    /** Stores this record set as entry table slot; storeEntries under the name scene setup uses. */
    void setFlag(int slot, int dummy) {
        storeEntries(slot, dummy);
    }
}
