/*
 * Holds per-object model overrides. The constructor seeds them from an ObjectDefinition2, and
 * readModel then overwrites selected entries from a buffer. xOffsets and yOffsets start from the
 * definition's model and alternate model ids, xScales and yScales from its head model ids, and the
 * two short tables are private copies of its data arrays. A leading flag byte tells which of four
 * sections follow. For the id sections, whether indexes 1 and 2 are present depends on the
 * definition, so the byte layout is not fixed by the flags alone. Three unrelated static helpers
 * for scene lookup and the script int stack also live here.
 */
package unnamed;

public class ModelData4 {

    /**
     * Masks for the flag byte that readModel reads: 1 for xOffsets/yOffsets, 2 for
     * xScales/yScales, 4 for primaryTable, 8 for secondaryTable.
     */
    static final int FLAG_4 = 4;
    public int[] xOffsets;
    public int[] yScales;
    static final int FLAG_8 = 8;
    static final int FLAG_1 = 1;
    public int[] yOffsets;
    public int[] xScales;
    static final int FLAG_2 = 2;
    /**
     * Null when the definition has no primaryData. A record with flag 4 therefore needs a
     * definition that has the array, or the indexed write throws NullPointerException; the same
     * holds for secondaryTable and flag 8.
     */
    public short[] primaryTable;
    public short[] secondaryTable;

    /**
     * Sections are read in a fixed order, and only the ones present consume bytes. Example: with
     * flags 0x05 and a definition whose model1, altModel1, model2 and altModel2 are all -1, it
     * reads the flag byte, one pair of shorts for index 0, then a 16-bit slot word and one short
     * per slot that is not 15.
     */
    public static ModelData4 readModel(ObjectDefinition2 def, ByteBuffer2 buf) {
        ModelData4 model = new ModelData4(def);
        int flags = buf.readUnsignedByte((byte) 33);
        boolean hasA = 0 != (flags & 1);
        boolean hasB = 0 != (flags & 2);
        boolean hasC = (flags & 4) != 0;
        boolean hasD = 0 != (flags & 8);
        int i;

        if (hasA) {
            model.xOffsets[0] = buf.readUnsignedShort((byte) -65);
            model.yOffsets[0] = buf.readUnsignedShort((byte) -36);
            // Index 1 is in the stream only when model1 or altModel1 is not -1, and index 2
            // likewise for model2/altModel2. The bytes consumed thus follow the definition as well
            // as the flags.
            if (-1 != def.model1 * -907955105 || -541441075 * def.altModel1 != -1) {
                model.xOffsets[1] = buf.readUnsignedShort((byte) -3);
                model.yOffsets[1] = buf.readUnsignedShort((byte) 69);
            }
            if (def.model2 * 795824037 != -1 || -1 != -471628237 * def.altModel2) {
                model.xOffsets[2] = buf.readUnsignedShort((byte) -24);
                model.yOffsets[2] = buf.readUnsignedShort((byte) -99);
            }
        }

        if (hasB) {
            model.xScales[0] = buf.readUnsignedShort((byte) -58);
            model.yScales[0] = buf.readUnsignedShort((byte) -107);
            // xScales/yScales index 1 is read only when headModel1 or altHeadModel1 is set; index
            // 0 is always read when flag 2 is on.
            if (-1 != def.headModel1 * -1341819643 || -1 != -1540815033 * def.altHeadModel1) {
                model.xScales[1] = buf.readUnsignedShort((byte) 32);
                model.yScales[1] = buf.readUnsignedShort((byte) -27);
            }
        }

        if (hasC) {
            // Four 4-bit slot indexes are packed low nibble first, and 15 means skip. Example:
            // 0xF210 gives slots 0, 1, 2 and 15, so three shorts follow and go to primaryTable[0],
            // [1] and [2].
            int packed = buf.readShort(1162222719);
            int[] slots = new int[4];
            slots[0] = packed & 0xf;
            slots[1] = packed >> 4 & 0xf;
            slots[2] = packed >> 8 & 0xf;
            slots[3] = packed >> 12 & 0xf;

            for (i = 0; i < 4; ++i) {
                // Slot indexes 0 to 14 must fall within primaryTable's length, or the write throws
                // ArrayIndexOutOfBoundsException.
                if (slots[i] != 15) {
                    model.primaryTable[slots[i]] = (short) buf.readShort(1162222719);
                }
            }
        }

        if (hasD) {
            // One byte holds two slot indexes for secondaryTable, low nibble first, with 15 again
            // meaning skip. For example, 0x3F skips the first slot and writes one short to index
            // 3.
            int packed = buf.readUnsignedByte((byte) -18);
            int[] slots = new int[2];
            slots[0] = packed & 0xf;
            slots[1] = packed >> 4 & 0xf;

            for (i = 0; i < 2; ++i) {
                if (15 != slots[i]) {
                    model.secondaryTable[slots[i]] = (short) buf.readShort(1162222719);
                }
            }
        }

        return model;
    }

    /**
     * Reads exactly the same layout as readModel; only the byte arguments passed to the buffer
     * reads differ.
     */
    public static ModelData4 readModelCopy(ObjectDefinition2 def, ByteBuffer2 buf) {
        ModelData4 model = new ModelData4(def);
        int flags = buf.readUnsignedByte((byte) 47);
        boolean hasA = 0 != (flags & 1);
        boolean hasB = 0 != (flags & 2);
        boolean hasC = (flags & 4) != 0;
        boolean hasD = 0 != (flags & 8);
        int i;

        if (hasA) {
            model.xOffsets[0] = buf.readUnsignedShort((byte) -8);
            model.yOffsets[0] = buf.readUnsignedShort((byte) 23);
            if (-1 != def.model1 * -907955105 || -541441075 * def.altModel1 != -1) {
                model.xOffsets[1] = buf.readUnsignedShort((byte) -73);
                model.yOffsets[1] = buf.readUnsignedShort((byte) -10);
            }
            if (def.model2 * 795824037 != -1 || -1 != -471628237 * def.altModel2) {
                model.xOffsets[2] = buf.readUnsignedShort((byte) -61);
                model.yOffsets[2] = buf.readUnsignedShort((byte) -76);
            }
        }

        if (hasB) {
            model.xScales[0] = buf.readUnsignedShort((byte) 54);
            model.yScales[0] = buf.readUnsignedShort((byte) -50);
            if (-1 != def.headModel1 * -1341819643 || -1 != -1540815033 * def.altHeadModel1) {
                model.xScales[1] = buf.readUnsignedShort((byte) 29);
                model.yScales[1] = buf.readUnsignedShort((byte) -3);
            }
        }

        if (hasC) {
            int packed = buf.readShort(1162222719);
            int[] slots = new int[4];
            slots[0] = packed & 0xf;
            slots[1] = packed >> 4 & 0xf;
            slots[2] = packed >> 8 & 0xf;
            slots[3] = packed >> 12 & 0xf;

            for (i = 0; i < 4; ++i) {
                if (slots[i] != 15) {
                    model.primaryTable[slots[i]] = (short) buf.readShort(1162222719);
                }
            }
        }

        if (hasD) {
            int packed = buf.readUnsignedByte((byte) -19);
            int[] slots = new int[2];
            slots[0] = packed & 0xf;
            slots[1] = packed >> 4 & 0xf;

            for (i = 0; i < 2; ++i) {
                if (15 != slots[i]) {
                    model.secondaryTable[slots[i]] = (short) buf.readShort(1162222719);
                }
            }
        }

        return model;
    }

    /**
     * Seeding from the definition means sections missing from a record keep the definition's
     * values. The tables are copied into new arrays, so readModel's writes never change the
     * definition's own arrays.
     */
    ModelData4(ObjectDefinition2 def) {
        try {
            xOffsets = new int[3];
            yOffsets = new int[3];
            xScales = new int[2];
            yScales = new int[2];
            xOffsets[0] = def.model0 * 1500268767;
            xOffsets[1] = def.model1 * -907955105;
            xOffsets[2] = def.model2 * 795824037;
            yOffsets[0] = def.altModel0 * 1129242275;
            yOffsets[1] = def.altModel1 * -541441075;
            yOffsets[2] = -471628237 * def.altModel2;
            xScales[0] = def.headModel0 * -823031799;
            xScales[1] = -1341819643 * def.headModel1;
            yScales[0] = def.altHeadModel0 * 1630099121;
            yScales[1] = -1540815033 * def.altHeadModel1;
            if (def.primaryData != null) {
                primaryTable = new short[def.primaryData.length];
                System.arraycopy(def.primaryData, 0, primaryTable, 0, primaryTable.length);
            }

            if (def.secondaryData != null) {
                secondaryTable = new short[def.secondaryData.length];
                System.arraycopy(def.secondaryData, 0, secondaryTable, 0, secondaryTable.length);
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yy.<init>(" + ')');
        }
    }

    /**
     * Calls next() on the entry queue until it returns null. It returns the first tile whose id
     * maps to an enabled Entity that passes isEligible with the two GameState filters. Returns
     * null when the scene or the queue is missing or nothing matches.
     */
    public static SceneTile findMatchingEntry(byte i) {
        try {
            if (GameState.scene == null || GameState.entryQueue == null) {
                return null;
            }

            SceneTile entry;
            for (entry = (SceneTile) GameState.entryQueue.next(); null != entry; entry = (SceneTile) GameState.entryQueue.next()) {
                Entity entity = LinkedQueue2.sharedData.get(-1454932011 * entry.id, 1089567858);
                if (null != entity && entity.enabled && entity.isEligible(GameState.primaryFilter, GameState.secondaryFilter, -110014466)) {
                    return entry;
                }
            }

            return null;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yy.en(" + ')');
        }
    }

    /**
     * Pushes the position, in getValidDisplayModes order, of the first mode whose mainCount
     * matches the current tick and whose totalCount matches the scroll seed. Pushes -1 when
     * WorldFlags.enabled is off or nothing matches.
     */
    static final void pushDisplayModeIndex(ScriptState state, int i) {
        try {
            int tick = 1129404283 * ClientTime.currentTick;
            int seed = ScrollLayer.scrollSeed * -765950619;
            int index = -1;
            if (WorldFlags.enabled) {
                ClientBootstrap[] boots = ValueHolder2.getValidDisplayModes(-2102279528);
                for (int i4 = 0; i4 < boots.length; ++i4) {
                    ClientBootstrap boot = boots[i4];
                    if (tick == -954685139 * boot.mainCount && -1042155793 * boot.totalCount == seed) {
                        index = i4;
                        break;
                    }
                }
            }

            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = index;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yy.ahy(" + ')');
        }
    }

    /**
     * Lowers the int stack pointer and reads three operands from the slots starting there. It
     * loads the table for the first operand, then pushes that table's value at the second and
     * third operands.
     */
    static final void invokeModelLoader(ScriptState state, int i) {
        try {
            state.intSpCounter -= 915295493;
            int i1 = state.intValues[state.intSpCounter * 1482319719];
            int i2 = state.intValues[1 + 1482319719 * state.intSpCounter];
            int i3 = state.intValues[2 + 1482319719 * state.intSpCounter];
            DefinitionTable set = TypeRegistry.overlay.loadModel(i1, 478505074);
            // A nonzero definition id raises a RuntimeException, which the catch below wraps like
            // any other failure, so nothing is pushed.
            if (set.getDefinitionAt(i2, 16711935).id * 2119010589 != 0) {
                throw new RuntimeException("");
            }

            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = set.getValueAt(i2, i3, -2110819937);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yy.afa(" + ')');
        }
    }
}
