/*
 * Node with a kind byte, font, renderer and border references, four short bounds and a next link
 * for chaining entries. Its static helpers are separate: an edit distance, accumulation of archive
 * chunks into an item array, return of client slots to a capped pool, and a script operation that
 * dispatches through a table by the high half of a key.
 */
package unnamed;

public class TextEntry {
    public PoolNode parent;
    public byte kind;
    public SceneObject primaryFont;
    public SceneObject secondaryFont;
    short left;
    public SceneObject renderer;
    public SceneEntity firstBorder;
    ObjectSlot extra;
    public SceneEntity lastBorder;
    short top;
    public TextEntry next;
    short right;
    short bottom;

    /**
     * Only kind is set; all references start null and the bounds zero.
     */
    public TextEntry(int kind) {
        try {
            this.kind = (byte)kind;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ro.<init>(" + ')');
        }
    }

    /**
     * Edit distance with two rows of length sourceLen + 1 swapped after each target character, so
     * memory grows with the source only. Each cell takes the cheapest of insertion, deletion or
     * substitution, a match costing nothing: cat to cut gives 1, and an empty side gives the
     * other's length.
     */
    public static int levenshtein(CharSequence source, CharSequence target, int dummy) {
        try {
            int sourceLen = source.length();
            int targetLen = target.length();
            if (sourceLen == 0) {
                return targetLen;
            } else if (targetLen == 0) {
                return sourceLen;
            } else {
                int[] row = new int[sourceLen + 1];
                int[] nextRow = new int[sourceLen + 1];

                int i;
                for(i = 0; i <= sourceLen; row[i] = i++) {
                    ;
                }

                for(i = 1; i <= targetLen; ++i) {
                    nextRow[0] = i;
                    char targetChar = target.charAt(i - 1);

                    for(int j = 1; j <= sourceLen; ++j) {
                        nextRow[j] = Math.min(Math.min(nextRow[j - 1] + 1, row[j] + 1), row[j - 1] + (source.charAt(j - 1) == targetChar ? 0 : 1));
                    }

                    int[] tmp = row;
                    row = nextRow;
                    nextRow = tmp;
                }

                return row[sourceLen];
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ro.w(" + ')');
        }
    }

    /**
     * Appends each chunk to a shared buffer created with room for 20000 bytes; null data throws at
     * data.length. The final call verifies the whole buffer, packs the non-null definitions in the
     * id range into Session.itemArray front to back, leaving unused slots null, and discards the
     * buffer so the next chunk starts a new blob.
     */
    public static void loadArchive(boolean finalize, byte[] data, byte dummy) {
        try {
            if (Session.pendingBuffer == null) {
                Session.pendingBuffer = new ByteBuffer2(20000);
            }

            Session.pendingBuffer.writeBytes(data, 0, data.length, 752061035);
            if (finalize) {
                EnumKind.verifyBlob(Session.pendingBuffer.data, (byte) 100);
                Session.itemArray = new ItemDefinition2[1153743561 * OptionState.count];
                int index = 0;

                for(int id = CameraFocus.cacheKey * 1652918313; id <= -505875311 * LocationTable.maxIndex; ++id) {
                    ItemDefinition2 info = TileDefinition.getByIndex(id, (byte) 77);
                    if (info != null) {
                        Session.itemArray[index++] = info;
                    }
                }

                Session.ready = false;
                Session.timestamp = MonotonicClock.monotonicMillisChecked((byte) 1) * 3007035773152075831L;
                Session.pendingBuffer = null;
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ro.b(" + ')');
        }
    }

    static void releaseSlot(ClientState slot, byte dummy) {
        try {
            slot.poolLink = null;
            // keep at most 20 released slots for reuse
            if (ClientState.poolSize * -846946095 < 20) {
                ClientState.pool.addAfter(slot, -1665299415);
                ClientState.poolSize += 2136455217;
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ro.j(" + ')');
        }
    }

    static final void invokeFieldOp(ScriptState state, byte dummy) {
        try {
            int key = state.intValues[(state.intSpCounter += -1736754263) * 1482319719];
            // The key carries the table index in its upper 16 bits: key 327683, which is 5 << 16
            // plus 3, selects script table 5.
            Monitors.invoke(Config2.getActor(key, (byte) -46), ScriptOps2.scriptTable[key >> 16], state, (byte) -7);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ro.fe(" + ')');
        }
    }
}
