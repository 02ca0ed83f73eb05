/*
 * Holds parameter maps decoded from one archive, addressed by a flat index that Config2.layout
 * splits into a group and a file. The constructor sizes the index range from the archive's group
 * and file counts and, when asked, decodes every entry up front. The getters then return entries
 * by index. Two static script helpers sit alongside.
 */
package unnamed;

public class ModelArray {

    final Archive2 archive;
    int count;
    ParamMap[] models;

    public ModelArray(ClientContext context, ClientConfig2 config, Archive2 archive, boolean preload) {
        try {
            this.archive = archive;
            int lastGroup = this.archive.getGroupCount((byte) -10) - 1;
            // Every group but the last is counted as full: 3 groups, 256 files per group and 10
            // files in the last give 2 * 256 + 10 = 522 entries.
            count = (lastGroup * Config2.layout.getFilesPerGroup(-1572627958) + this.archive.getFileCount(lastGroup, (byte) -110)) * -458870391;
            if (preload) {
                models = new ParamMap[count * 1667994809];
                for (int index = 0; index < 1667994809 * count; ++index) {
                    byte[] data;
                    // Each read holds the archive's monitor, excluding other code that
                    // synchronizes on the same archive object.
                    synchronized (this.archive) {
                        data = this.archive.getFile(Config2.layout.groupOf(index, (byte) -98), Config2.layout.fileOf(index, -1325326940), 724980647);
                    }
                    ParamMap params = new ParamMap();
                    // A missing file still yields an empty ParamMap, so every slot is filled.
                    if (null != data) {
                        params.decodeAll(new ByteBuffer2(data), (byte) 37);
                    }
                    models[index] = params;
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ya.<init>(" + ')');
        }
    }

    /**
     * A negative index gives a new empty map on each call. Other indexes return the stored
     * instance itself, which exists only when the object was built with preload, and an index at
     * or past the count throws.
     */
    public ParamMap getEntry(int index, int unused) {
        try {
            if (index < 0) {
                return new ParamMap();
            }
            return models[index];
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ya.m(" + ')');
        }
    }

    /**
     * This getter and the four below behave exactly like getEntry, without the exception wrapping.
     */
    public ParamMap getModelDefault(int i) {
        if (i < 0) {
            return new ParamMap();
        }
        return models[i];
    }

    public ParamMap getModelOrEmpty(int i) {
        if (i < 0) {
            return new ParamMap();
        }
        return models[i];
    }

    public ParamMap getModelCopy(int i) {
        if (i < 0) {
            return new ParamMap();
        }
        return models[i];
    }

    public ParamMap getModelAt(int i) {
        if (i < 0) {
            return new ParamMap();
        }
        return models[i];
    }

    public ParamMap getModelSafe(int i) {
        if (i < 0) {
            return new ParamMap();
        }
        return models[i];
    }

    /**
     * Pushes 1 when EnumKind.switchDepth reads as 4, otherwise 0. It consumes no arguments.
     */
    static final void pushSeasonFlag(ScriptState state, int flag) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 4 == 115241065 * EnumKind.switchDepth ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ya.ali(" + ')');
        }
    }

    /**
     * Takes the kind-4 event for id, creating it if needed, marks it active, and overwrites its
     * three arguments.
     */
    static void configureEffect(int id, int valueA, int valueB, int valueC, int unused) {
        try {
            ScriptEvent event = ScriptEvent.lookupOrCreate(4, id);
            event.markActive((byte) 0);
            event.argA = -1741260507 * valueA;
            event.argB = valueB * 1861259375;
            event.argC = valueC * -1424982471;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ya.al(" + ')');
        }
    }
}
