/*
 * Keeps a per-id cache of ModelInstance objects built from an index block read out of archive file
 * 255/255, and can update them from a second patch index fetched through a ServerRequester. The
 * index must be loaded by tryLoad or tryLoadDefault first, because the build methods throw while
 * index is null; the first successful load sizes the models array to the index entry count. Each
 * call to applyPatch, refresh, refreshCache or refreshAll clears and rebuilds every cached model
 * and advances loading by one step. It loads the index first, then requests the patch and applies
 * it once per index load, as tracked by patchApplied. reset and clear drop the index and pending
 * reads so the cycle starts again, while already built models are kept and re-bound. Static
 * helpers at the end move values between a ScriptState's stacks and an Actor.
 */
package unnamed;

import java.math.BigInteger;

public class ModelLoader3 {
    ServerRequester file;
    /**
     * Pending patch request; null when none is outstanding or after its data has been consumed.
     */
    RequestHandle file2;
    /**
     * Pending read of the index file; null until it is opened, and null again after reset or
     * clear.
     */
    ArchiveFile file3;
    StreamRequester archive;
    /**
     * Parsed patch index; it stays null until a patch parses, and reset and clear do not clear it.
     */
    KeyBlock patchIndex;
    /**
     * Main index; null means not loaded, which every build method rejects.
     */
    KeyBlock index;
    /**
     * Both RSA values are passed to every KeyBlock built here, for the main index and the patch
     * index alike.
     */
    BigInteger rsaExponent;
    BigInteger rsaModulus;
    /**
     * True once a patch attempt has finished for the current index, whether or not it parsed;
     * tryLoad, reset and clear set it back to false.
     */
    boolean patchApplied;
    /**
     * Model cache indexed by id. It is allocated on the first index load and kept across reloads,
     * so its length is the entry count of the first index.
     */
    ModelInstance[] models;
    GameConfig config;

    public void reset() {
        this.index = null;
        this.file3 = null;
        this.file2 = null;
        this.patchApplied = false;
        // The index file is reopened only when archive.isAvailable returns false. The models array
        // and patchIndex survive the reset.
        if(!this.archive.isAvailable(-125752540)) {
            this.file3 = this.archive.openFile(255, 255, (byte)0, true, (byte)108);
        }

    }

    public ModelInstance getModel(int id, RecordStore primary, RecordStore secondary, boolean usePatch) {
        // Every public getModel variant, whatever its name, forwards to buildModel with flag true,
        // so they all behave identically.
        return this.buildModel(id, primary, secondary, true, usePatch, (byte)1);
    }

    public ModelInstance getModelUncached(int id, RecordStore primary, RecordStore secondary, boolean usePatch) {
        return this.buildModel(id, primary, secondary, true, usePatch, (byte)1);
    }

    public ModelInstance getModelChecked(int id, RecordStore primary, RecordStore secondary, boolean usePatch, byte unused) {
        try {
            return this.buildModel(id, primary, secondary, true, usePatch, (byte)1);
        }
        catch(RuntimeException ex) {
            // Failures arrive here already wrapped by buildModel and are wrapped once more.
            throw ColourTables.wrapException(ex, "mo.k(" + ')');
        }
    }

    ModelInstance buildModel(int id, RecordStore primary, RecordStore secondary, boolean flag, boolean usePatch, byte unused) {
        try {
            // Building needs the index, so tryLoad must have succeeded first.
            if(this.index == null) {
                throw new RuntimeException();
            }

            // A negative id and an id at or past models.length both end in a RuntimeException that
            // the catch wraps.
            if(id >= 0) {
                if(id >= this.models.length) {
                    throw new RuntimeException();
                }

                // On a cache hit the same instance is returned, and the stores and usePatch passed
                // on later calls are ignored.
                if(null != this.models[id]) {
                    return this.models[id];
                }

                ScriptOps9 entry = this.index.entries[id];
                // The patch requester is handed to the model only when usePatch is set. Example:
                // id 3 with models.length 10 and models[3] null builds from index.entries[3] and
                // stores the result, and a second call returns that same object.
                ModelInstance model = new ModelInstance(id, primary, secondary, this.archive, usePatch ? this.file : null, this.config, entry.seed * 286477303, entry.code, entry.offset * 736175443, flag, entry.mode * -1465205157);
                this.models[id] = model;
                // An already parsed patch is applied at once to the new model, so models built
                // late match those patched earlier by the refresh methods.
                if(null != this.patchIndex && usePatch) {
                    entry = this.patchIndex.entries[id];
                    this.models[id].applyState(this.models[id].computeState(286477303 * entry.seed, entry.code, entry.offset * 736175443, entry.mode * -1465205157, 130888779), -1411787864);
                }

                return model;
            }

            throw new RuntimeException();
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mo.j(" + ')');
        }
    }

    public boolean tryLoad(byte unused) {
        try {
            // Once loaded, nothing is reread; a fresh index needs reset or clear first.
            if(this.index != null) {
                return true;
            }

            // With no pending read, the index file is opened only when archive.isAvailable is
            // false; otherwise the call reports not ready.
            if(this.file3 == null) {
                if(this.archive.isAvailable(-418717448)) {
                    return false;
                }

                this.file3 = this.archive.openFile(255, 255, (byte)0, true, (byte)85);
            }

            // A failed read returns false without clearing file3, so later calls keep returning
            // false until reset or clear.
            if(this.file3.failed) {
                return false;
            }

            ByteBuffer2 buffer = new ByteBuffer2(this.file3.readAll(-510488418));
            // Every successful load also replaces the shared EventRecord.sharedBuffer, built from
            // the raw index bytes.
            EventRecord.sharedBuffer = new EventRecord(SignedData.fromIndex(buffer.data));
            this.index = new KeyBlock(buffer, this.rsaExponent, this.rsaModulus);
            if(this.models == null) {
                this.models = new ModelInstance[this.index.entries.length];
            }
            else {
                int i;
                // On a reload the existing cache is kept. Each built model gets its new entry's
                // values through updateBounds, and models reporting ready are reset with
                // applyState(false). The loop indexes index.entries by models.length, so the new
                // index must have at least as many entries.
                for(i = 0; i < this.models.length; ++i) {
                    if(this.models[i] != null) {
                        ScriptOps9 entry = this.index.entries[i];
                        this.models[i].updateBounds(286477303 * entry.seed, entry.code, entry.offset * 736175443, -1465205157 * entry.mode, (byte)8);
                        if(this.models[i].isReady((byte)0)) {
                            this.models[i].applyState(false, -1411787864);
                        }
                    }
                }
            }

            // Clearing patchApplied lets the refresh methods fetch the patch and apply it against
            // the new index.
            this.patchApplied = false;
            return true;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mo.m(" + ')');
        }
    }

    public boolean tryLoadDefault() {
        // Same steps as tryLoad, but failures propagate without the wrapException wrapper.
        if(this.index != null) {
            return true;
        }

        if(this.file3 == null) {
            if(this.archive.isAvailable(575031127)) {
                return false;
            }

            this.file3 = this.archive.openFile(255, 255, (byte)0, true, (byte)104);
        }

        if(this.file3.failed) {
            return false;
        }

        ByteBuffer2 buffer = new ByteBuffer2(this.file3.readAll(-510488418));
        EventRecord.sharedBuffer = new EventRecord(SignedData.fromIndex(buffer.data));
        this.index = new KeyBlock(buffer, this.rsaExponent, this.rsaModulus);
        if(this.models == null) {
            this.models = new ModelInstance[this.index.entries.length];
        }
        else {
            int i;
            for(i = 0; i < this.models.length; ++i) {
                if(this.models[i] != null) {
                    ScriptOps9 entry = this.index.entries[i];
                    this.models[i].updateBounds(286477303 * entry.seed, entry.code, entry.offset * 736175443, -1465205157 * entry.mode, (byte)8);
                    if(this.models[i].isReady((byte)0)) {
                        this.models[i].applyState(false, -1411787864);
                    }
                }
            }
        }

        this.patchApplied = false;
        return true;
    }

    public ModelLoader3(StreamRequester archive, ServerRequester file, GameConfig config, BigInteger rsaExponent, BigInteger rsaModulus) {
        super();
        try {
            this.patchApplied = false;
            this.archive = archive;
            this.file = file;
            this.config = config;
            this.rsaExponent = rsaExponent;
            this.rsaModulus = rsaModulus;
            // The index read starts immediately unless archive.isAvailable returns true.
            if(!this.archive.isAvailable(447055984)) {
                this.file3 = this.archive.openFile(255, 255, (byte)0, true, (byte)72);
            }

            // With a patch server, the patch request starts at construction, so the first refresh
            // after the index loads can read it directly.
            if(this.file != null) {
                this.file2 = this.file.requestSimple(1482319719);
            }

            return;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mo.<init>(" + ')');
        }
    }

    public ModelInstance getModelShared(int id, RecordStore primary, RecordStore secondary, boolean usePatch) {
        return this.buildModel(id, primary, secondary, true, usePatch, (byte)1);
    }

    public void applyPatch(byte unused) {
        try {
            // Nothing happens before the first index load has allocated the cache.
            if(null == this.models) {
                return;
            }

            int i;
            // All frames are cleared in one pass before any model is rebuilt in a second pass.
            for(i = 0; i < this.models.length; ++i) {
                if(null != this.models[i]) {
                    this.models[i].clearFrame(-1736709914);
                }
            }

            for(i = 0; i < this.models.length; ++i) {
                if(this.models[i] != null) {
                    this.models[i].rebuild(-1580442535);
                }
            }

            // Without an index, this call only attempts the load; patch handling waits for a later
            // call.
            if(null == this.index) {
                this.tryLoad(((byte)127));
            }
            else if(this.file != null && !this.patchApplied) {
                if(this.file2 == null) {
                    // First step: start the request and return. The next call reads it.
                    this.file2 = this.file.requestSimple(1482319719);
                }
                else if(!this.file2.closed) {
                    // The data is read only while the request is not marked closed.
                    byte[] data = this.file2.readAll(-510488418);
                    try {
                        this.patchIndex = new KeyBlock(new ByteBuffer2(data), this.rsaExponent, this.rsaModulus);
                        for(i = 0; i < this.models.length; ++i) {
                            // Only models reporting ready receive the patch state here.
                            if(null != this.models[i] && this.models[i].isReady(((byte)0))) {
                                ScriptOps9 entry = this.patchIndex.entries[i];
                                this.models[i].applyState(this.models[i].computeState(entry.seed * 286477303, entry.code, entry.offset * 736175443, entry.mode * -1465205157, 2018100568), -1411787864);
                            }
                        }
                    }
                    catch(Exception loadError) {
                        // A patch that fails to load resets every ready model
                        for(i = 0; i < this.models.length; ++i) {
                            if(this.models[i] != null && this.models[i].isReady((byte)0)) {
                                this.models[i].applyState(false, -1411787864);
                            }
                        }
                    }

                    // The request is dropped and patchApplied is set whether parsing succeeded or
                    // failed, so a bad patch is not retried until the next index load.
                    this.file2 = null;
                    this.patchApplied = true;
                }
            }

            return;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mo.l(" + ')');
        }
    }

    public ModelInstance getModelSafe(int id, RecordStore primary, RecordStore secondary, boolean usePatch) {
        return this.buildModel(id, primary, secondary, true, usePatch, (byte)1);
    }

    public ModelInstance getModelNoLock(int id, RecordStore primary, RecordStore secondary, boolean usePatch) {
        return this.buildModel(id, primary, secondary, true, usePatch, (byte)1);
    }

    public void clear(int unused) {
        try {
            // Same effect as reset, with failures wrapped.
            this.index = null;
            this.file3 = null;
            this.file2 = null;
            this.patchApplied = false;
            if(!this.archive.isAvailable(1110533491)) {
                this.file3 = this.archive.openFile(255, 255, (byte)0, true, (byte)117);
            }

            return;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mo.c(" + ')');
        }
    }

    ModelInstance createModel(int id, RecordStore primary, RecordStore secondary, boolean flag, boolean usePatch) {
        // Same as buildModel but throws a plain RuntimeException without wrapping. A non-null
        // index implies models is allocated, because tryLoad assigns both.
        if(this.index == null) {
            throw new RuntimeException();
        }

        // Example: id 10 with models.length 10 fails this range check and throws.
        if(id >= 0 && id < this.models.length) {
            if(null != this.models[id]) {
                return this.models[id];
            }

            ScriptOps9 entry = this.index.entries[id];
            ModelInstance model = new ModelInstance(id, primary, secondary, this.archive, usePatch ? this.file : null, this.config, entry.seed * 286477303, entry.code, entry.offset * 736175443, flag, entry.mode * -1465205157);
            this.models[id] = model;
            if(null != this.patchIndex && usePatch) {
                ScriptOps9 patchEntry = this.patchIndex.entries[id];
                this.models[id].applyState(this.models[id].computeState(286477303 * patchEntry.seed, patchEntry.code, patchEntry.offset * 736175443, patchEntry.mode * -1465205157, -1994658787), -1411787864);
            }

            return model;
        }

        throw new RuntimeException();
    }

    public void refresh() {
        // Same sequence as applyPatch without the exception wrapper; only the constants passed to
        // rebuild and computeState differ.
        if(null == this.models) {
            return;
        }

        int i;
        for(i = 0; i < this.models.length; ++i) {
            if(null != this.models[i]) {
                this.models[i].clearFrame(-1736709914);
            }
        }

        for(i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null) {
                this.models[i].rebuild(-1954885931);
            }
        }

        if(null == this.index) {
            this.tryLoad(((byte)21));
        }
        else if(this.file != null && !this.patchApplied) {
            if(this.file2 == null) {
                this.file2 = this.file.requestSimple(1482319719);
            }
            else if(!this.file2.closed) {
                byte[] data = this.file2.readAll(-510488418);
                try {
                    this.patchIndex = new KeyBlock(new ByteBuffer2(data), this.rsaExponent, this.rsaModulus);
                    for(i = 0; i < this.models.length; ++i) {
                        if(null != this.models[i] && this.models[i].isReady(((byte)0))) {
                            ScriptOps9 entry = this.patchIndex.entries[i];
                            this.models[i].applyState(this.models[i].computeState(entry.seed * 286477303, entry.code, entry.offset * 736175443, entry.mode * -1465205157, -59074097), -1411787864);
                        }
                    }
                }
                catch(Exception loadError) {
                    for(i = 0; i < this.models.length; ++i) {
                        if(this.models[i] != null && this.models[i].isReady((byte)0)) {
                            this.models[i].applyState(false, -1411787864);
                        }
                    }
                }

                this.file2 = null;
                this.patchApplied = true;
            }
        }
    }

    public void refreshCache() {
        // Same sequence as applyPatch without the exception wrapper.
        if(null == this.models) {
            return;
        }

        int i;
        for(i = 0; i < this.models.length; ++i) {
            if(null != this.models[i]) {
                this.models[i].clearFrame(-1736709914);
            }
        }

        for(i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null) {
                this.models[i].rebuild(-1758027033);
            }
        }

        if(null == this.index) {
            this.tryLoad(((byte)40));
        }
        else if(this.file != null && !this.patchApplied) {
            if(this.file2 == null) {
                this.file2 = this.file.requestSimple(1482319719);
            }
            else if(!this.file2.closed) {
                byte[] data = this.file2.readAll(-510488418);
                try {
                    this.patchIndex = new KeyBlock(new ByteBuffer2(data), this.rsaExponent, this.rsaModulus);
                    for(i = 0; i < this.models.length; ++i) {
                        if(null != this.models[i] && this.models[i].isReady(((byte)0))) {
                            ScriptOps9 entry = this.patchIndex.entries[i];
                            this.models[i].applyState(this.models[i].computeState(entry.seed * 286477303, entry.code, entry.offset * 736175443, entry.mode * -1465205157, -1339060084), -1411787864);
                        }
                    }
                }
                catch(Exception loadError) {
                    for(i = 0; i < this.models.length; ++i) {
                        if(this.models[i] != null && this.models[i].isReady((byte)0)) {
                            this.models[i].applyState(false, -1411787864);
                        }
                    }
                }

                this.file2 = null;
                this.patchApplied = true;
            }
        }
    }

    public void refreshAll() {
        // Same sequence as applyPatch without the exception wrapper.
        if(null == this.models) {
            return;
        }

        int i;
        for(i = 0; i < this.models.length; ++i) {
            if(null != this.models[i]) {
                this.models[i].clearFrame(-1736709914);
            }
        }

        for(i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null) {
                this.models[i].rebuild(-963712352);
            }
        }

        if(null == this.index) {
            this.tryLoad(((byte)22));
        }
        else if(this.file != null && !this.patchApplied) {
            if(this.file2 == null) {
                this.file2 = this.file.requestSimple(1482319719);
            }
            else if(!this.file2.closed) {
                byte[] data = this.file2.readAll(-510488418);
                try {
                    this.patchIndex = new KeyBlock(new ByteBuffer2(data), this.rsaExponent, this.rsaModulus);
                    for(i = 0; i < this.models.length; ++i) {
                        if(null != this.models[i] && this.models[i].isReady(((byte)0))) {
                            ScriptOps9 entry = this.patchIndex.entries[i];
                            this.models[i].applyState(this.models[i].computeState(entry.seed * 286477303, entry.code, entry.offset * 736175443, entry.mode * -1465205157, 1263756409), -1411787864);
                        }
                    }
                }
                catch(Exception loadError) {
                    for(i = 0; i < this.models.length; ++i) {
                        if(this.models[i] != null && this.models[i].isReady((byte)0)) {
                            this.models[i].applyState(false, -1411787864);
                        }
                    }
                }

                this.file2 = null;
                this.patchApplied = true;
            }
        }
    }

    static final void pushSceneValue(ScriptState state, int unused) {
        try {
            // Reads from vtB while the script is running, and from vtA otherwise.
            Actor actor = (state.running ? state.vtB : state.vtA).actor;
            int[] stack = state.intValues;
            // Push: the counter grows first, then the value goes into the new top slot, one below
            // the scaled counter.
            state.intSpCounter += 1736754263;
            stack[state.intSpCounter * 1482319719 - 1] = actor.itemId * 877329925;
            return;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mo.qv(" + ')');
        }
    }

    static final void pushVisibleFlag(ScriptState state, int unused) {
        try {
            // Pops a slot index.
            state.intSpCounter -= 1736754263;
            int slot = state.intValues[state.intSpCounter * 1482319719];
            int[] stack = state.intValues;
            // Pushes 1 only when the scaled listState is 2, slot is below friendCount and that
            // friend is visible; every other case pushes 0. Either way exactly one value replaces
            // the popped one. A negative slot passes the count check but fails on the array
            // access, ending in the wrapped exception.
            if(2 == -2020075851 * client.listState && slot < 1557840217 * client.friendCount) {
                state.intSpCounter += 1736754263;
                stack[state.intSpCounter * 1482319719 - 1] = client.friends[slot].visible ? 1 : 0;
            }
            else {
                state.intSpCounter += 1736754263;
                stack[state.intSpCounter * 1482319719 - 1] = 0;
            }

            return;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mo.yk(" + ')');
        }
    }

    static final void setTextOption(Actor actor, ActorFlags flags, ScriptState state, int unused) {
        try {
            // Pops one string from the object stack.
            state.objectSp -= -1650705371;
            String text = (String)state.objectValues[state.objectSp * -290357331];
            // When resolveOperand returns non-null, the last character is dropped before the text
            // is loaded.
            if(OperandParser.resolveOperand(text, state, ((byte)-36)) != null) {
                text = text.substring(0, text.length() - 1);
            }

            // The result is stored as targetScript, and textEnabled is set whatever loadString
            // returned.
            actor.targetScript = StringLoader.loadString(text, state, -519073230);
            actor.textEnabled = true;
            return;
        }
        catch(RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mo.ok(" + ')');
        }
    }
}
