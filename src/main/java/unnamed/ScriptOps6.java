/*
 * Holds a set of ScriptOps6 instances, an archive reference and static script handlers. The
 * instances have no fields, so they can only be told apart by reference. sharedKeyC and spawnType
 * are created in their declarations and the others in the static block. The handlers read
 * arguments from the script stacks, then push a result or update client-side tables.
 */
package unnamed;

public class ScriptOps6 {

    static final ScriptOps6 sharedKeyA;

    static final ScriptOps6 sharedKeyB;

    static final ScriptOps6 sharedKeyC = new ScriptOps6();

    static final ScriptOps6 sharedKeyD;

    static final ScriptOps6 sharedKeyE;

    static final ScriptOps6 sharedKeyF;

    static final ScriptOps6 sharedKeyG;

    static final ScriptOps6 sharedKeyH;

    public static final ScriptOps6 sharedKeyI;

    public static final ScriptOps6 sharedKeyJ;

    static final ScriptOps6 sharedKeyK;

    static final ScriptOps6 sharedKeyL;

    /** Group of the sounds that cutscene steps play at a tile (FontConfig). */
    static final ScriptOps6 spawnType = new ScriptOps6();

    public static Archive2 archive;

    static {
        sharedKeyA = new ScriptOps6();
        sharedKeyD = new ScriptOps6();
        sharedKeyB = new ScriptOps6();
        sharedKeyF = new ScriptOps6();
        sharedKeyG = new ScriptOps6();
        sharedKeyH = new ScriptOps6();
        sharedKeyI = new ScriptOps6();
        sharedKeyJ = new ScriptOps6();
        sharedKeyK = new ScriptOps6();
        sharedKeyL = new ScriptOps6();
        sharedKeyE = new ScriptOps6();
    }

    ScriptOps6() {
        try {
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ev.<init>(" + ')');
        }
    }

    static final void pushStatValue(ScriptState scriptState, int i) {
        try {
            // Pops a WorldTile from the object stack and pushes a value scaled from its coordY
            // onto the int stack.
            WorldTile worldTile = (WorldTile) scriptState.objectValues[-290357331 * (scriptState.objectSp -= (-1650705371))];
            scriptState.intValues[
                    1482319719 * (scriptState.intSpCounter += 1736754263) - 1] = 666561047 *
                    worldTile.coordY;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ev.ud(" + ')');
        }
    }

    static final void storeMapRegions(ScriptState scriptState, int i) {
        try {
            // Reads seven consecutive ints from the lowered counter position: set, slot, start
            // packed coordinate, start height, end packed coordinate, end height and an extra
            // value.
            scriptState.intSpCounter -= -727622047;
            int set = scriptState.intValues[1482319719 * scriptState.intSpCounter];
            // The slot is doubled, so each logical slot uses two adjacent entries: the start point
            // and then the end point.
            int slot = scriptState.intValues[1482319719 * scriptState.intSpCounter + 1] << 1;
            int startPacked = scriptState.intValues[1482319719 * scriptState.intSpCounter + 2];
            int startHeight = scriptState.intValues[1482319719 * scriptState.intSpCounter + 3];
            int endPacked = scriptState.intValues[4 + scriptState.intSpCounter * 1482319719];
            int endHeight = scriptState.intValues[scriptState.intSpCounter * 1482319719 + 5];
            int extra = scriptState.intValues[6 + scriptState.intSpCounter * 1482319719];
            // Writes only when set is 0 or 1, that row exists and the doubled slot lies within it.
            // Otherwise the arguments are consumed and nothing changes.
            if (set >= 0 && set < 2 && null != client.areaPoints[set] && slot >= 0 &&
                    slot < client.areaPoints[set].length) {
                // Bits 14 to 27 give the first axis and the low 14 bits give the third, each
                // shifted left by 9; the height is shifted left by 2. For example, startPacked =
                // (3 << 14) | 5 gives 1536 and 2560. Only the start entry carries the extra value
                // as a fourth element.
                client.areaPoints[set][slot] = new int[]{
                        ((startPacked >> 14 & 0x3fff) << 9), (startHeight << 2), ((startPacked & 0x3fff) << 9), extra};
                client.areaPoints[set][slot + 1] =
                        new int[]{((endPacked >> 14 & 0x3fff) << 9), (endHeight << 2), ((endPacked & 0x3fff) << 9)};
            }
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ev.ahv(" + ')');
        }
    }

    public static ItemDefinition2 resetAndGetPanel(int i) {
        try {
            // Resets the cursor index before taking the next pooled item.
            Session.cursorIndex = 0;
            return SceneUtil2.nextFromPool(205381025);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ev.q(" + ')');
        }
    }

    static ClientState3[] getDirectionTypes(int i) {
        try {
            // A new array is built on every call, always in the order LOW, HIGH, NORMAL.
            return new ClientState3[]{ClientState3.LOW, ClientState3.HIGH, ClientState3.NORMAL};
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ev.m(" + ')');
        }
    }

    /**
     * Returns false for a null animable or for a restricted definition when restricted entities
     * are not allowed.
     */
    static boolean tryQueueObject(Animable animable, DefinitionStore definitionStore, int x, int y,
                                  int i) {
        try {
            if (null == animable) return false;
            EntityDef entityDef =
                    definitionStore.loadDefinition(animable.getMode((byte) 0), 577892407);
            if (entityDef.restricted && !client.allowRestricted) return false;
            int iconId = 8166631 * entityDef.iconId;
            // Each variant with a non-negative icon replaces the icon id, so the last such variant
            // in variantIds decides. Entries of -1 are skipped.
            if (entityDef.variantIds != null) {
                for (int index = 0; index < entityDef.variantIds.length; index++) {
                    if (-1 != entityDef.variantIds[index]) {
                        EntityDef variant =
                                definitionStore.loadDefinition(entityDef.variantIds[index], 577892407);
                        if (variant.iconId * 8166631 >= 0) {
                            iconId = variant.iconId * 8166631;
                        }
                    }
                }
            }
            // On success, the definition's id and the x and y position are stored at the current
            // iconCount index before the count is stepped.
            if (iconId >= 0) {
                RandomUtil.iconIds[-1037886889 * RandomUtil.iconCount] = -2079513015 * entityDef.id;
                RandomUtil
                        .iconXs[-1037886889 * RandomUtil.iconCount] = x;
                RandomUtil
                        .iconYs[-1037886889 * RandomUtil.iconCount] = y;
                RandomUtil.iconCount -= 54496921;
                return true;
            }
            return false;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ev.s(" + ')');
        }
    }
}
