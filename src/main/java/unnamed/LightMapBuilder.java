/*
 * Generates wrapping multi-octave gradient noise as rows of 4.12 fixed-point integers, where 4096
 * stands for 1.0. Each static generate method configures a fresh instance, calls resetState, calls
 * Progress.resizeTables with the row size and row count, and then fills one row per channel
 * through renderInto. resetState loads the byte table from Progress.seededShuffleChecked, then
 * builds per-octave amplitude (envelope) and frequency (powerTable) tables and trims trailing
 * octaves too quiet to matter. renderInto sums interpolateTap samples over the octaves, doubling
 * the lattice frequency and the wrap periods at each step. Parameter fields are stored as the
 * argument times a fixed constant, and every read multiplies the field by another fixed constant.
 */
package unnamed;

public class LightMapBuilder extends InterfaceRenderer {
    /**
     * Byte table read two ways: its low two bits pick one of four diagonal gradients, and its
     * entries masked with 0xff give the row offsets passed to interpolateTap as tap0 and tap1.
     */
    byte[] noiseTable;
    /**
     * Envelope entries whose magnitude is at most 8, against 4096 for full strength, are skipped
     * when rendering and trimmed from the end by resetState.
     */
    static final int CUTOFF_LEVEL = 8;
    static final int SCALE_FACTOR = 1638;
    static final int START = 0;
    int length = 0;
    int pitchBend = -216868708;
    int depth = 564418708;
    int steps = 1066295540;
    int decay = 765085726;
    /**
     * When set, the final octave's running sum is halved and offset by 2048, instead of being left
     * as a signed sum.
     */
    boolean centered = true;
    /**
     * Per-octave amplitude in 4.12 fixed point; entry o is (decay/4096)^o * 4096, so entry 0 is
     * always 4096 when built.
     */
    short[] envelope;
    /**
     * Per-octave frequency factor 2^o; renderInto shifts it left by 12 to use it as a 4.12
     * multiplier.
     */
    short[] powerTable;

    /**
     * Returns one row of `size` samples rendered for channel 0; decay is converted to 4.12 fixed
     * point first, so 0.5 becomes 2048 before it is stored.
     */
    public static int[] generateSingle(int size, int length, int pitchBend, int depth, int steps, float decay, boolean centered) {
        int[] out = new int[size];
        LightMapBuilder gen = new LightMapBuilder();
        gen.length = length * -510674085;
        gen.centered = centered;
        gen.pitchBend = -1127959001 * pitchBend;
        gen.depth = depth * -2006378971;
        gen.steps = steps * -1880909763;
        gen.decay = -1481008203 * (int) (decay * 4096.0f);
        // Must come before renderInto, which indexes noiseTable, envelope and powerTable; the int
        // argument is not read.
        gen.resetState(-1675665158);
        // renderInto reads Progress.primarySize, primaryTable and secondaryTable for its column
        // count and coordinates, so this call comes before rendering.
        Progress.resizeTables(size, 1, -1782442303);
        gen.renderInto(0, out, (byte) 0);
        return out;
    }

    /**
     * Reloads noiseTable from the length parameter, rebuilds the octave tables, then drops quiet
     * trailing octaves; the seed argument is not read.
     */
    void resetState(int seed) {
        try {
            this.noiseTable = Progress.seededShuffleChecked(-1740505901 * this.length, (byte) 2);
            this.buildTables((byte) 55);
            // Starts at the last octave index; the loop stops at index 1, so octave 0 is never
            // removed.
            int i = -1347698923 * this.steps - 1;
            // Drop trailing octaves whose amplitude is too small to matter
            while(i >= 1 && !(this.envelope[i] > CUTOFF_LEVEL || this.envelope[i] < -CUTOFF_LEVEL)) {
                // Subtracts the same constant the setters multiply by, which lowers the octave
                // count by one. With a read-back decay of 2048 and 12 octaves, entries 11, 10 and
                // 9 (2, 4, 8) are dropped and the count becomes 9.
                this.steps -= -1880909763;
                --i;
            }
        }
        catch (RuntimeException runtimeexception) {
            // Rethrows any runtime failure through ColourTables.wrapException, tagged with a
            // method label.
            throw ColourTables.wrapException(runtimeexception, "ank.k(" + ')');
        }
    }

    /**
     * Same work as resetState without the exception wrapper: the loop walks down from the last
     * octave and stops at the first envelope entry outside plus or minus 8, never removing octave
     * 0.
     */
    void reinitialize() {
        this.noiseTable = Progress.seededShuffleChecked(-1740505901 * this.length, (byte) 2);
        this.buildTables((byte) 83);
        for(int i = -1347698923 * this.steps - 1; i >= 1; i--) {
            short env = this.envelope[i];
            if(env > CUTOFF_LEVEL || env < -CUTOFF_LEVEL) {
                break;
            }
            this.steps -= -1880909763;
        }
    }

    LightMapBuilder() {
        // Passes 0 and ENABLED to the InterfaceRenderer constructor.
        super(0, ENABLED);
        try {
            // Zero-filled until resetState replaces it. The largest index interpolateTap forms is
            // a row offset up to 255 plus a cell index up to 255, which is 510.
            this.noiseTable = new byte[512];
        }
        catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ank.<init>(" + ')');
        }
    }

    // Gradient noise sample in 4.12 fixed point
    int interpolateTap(int phase, int fade, int tap0, int tap1, int tap2, int wrapSize, byte unused) {
        try {
            // The column coordinate is 4.12 fixed point: phase 0x2400 gives cell 2 and frac 1024,
            // which is a quarter of the way into the cell.
            int cell = phase >> 12;
            int nextCell = 1 + cell;
            // Wraps the right-hand corner to cell 0 at the column period, so the last cell blends
            // toward the first.
            if(nextCell >= wrapSize) {
                nextCell = 0;
            }
            int frac = phase & 0xfff;
            // Masking keeps both column indices in 0–255, whatever the period.
            int cellIndex = cell & 0xff;
            int nextCellIndex = nextCell & 0xff;
            // Offsets from the far corners (x-1 and y-1 in fixed point), used for the dot products
            // at the right and lower corners.
            int fracMinusOne = frac - 4096;
            int fadeMinusOne = fade - 4096;
            // Smoothing weight for the left-to-right blend, looked up from
            // SoundGenerator.fadeTable by the fractional column.
            int weight = SoundGenerator.fadeTable[frac];
            // The low two bits pick gradient (1,1), (-1,1), (1,-1) or (-1,-1), so each dot product
            // is ±x ± y. With frac 1024 and fade 2048, the four cases give 3072, 1024, -1024 and
            // -3072.
            int grad00 = this.noiseTable[tap0 + cellIndex] & 3;
            int dot00;
            if(grad00 <= 1) {
                dot00 = 0 == grad00 ? frac + fade : -frac + fade;
            }
            else {
                dot00 = 2 == grad00 ? frac - fade : -frac - fade;
            }
            int grad10 = this.noiseTable[nextCellIndex + tap0] & 3;
            int dot10;
            if(grad10 <= 1) {
                dot10 = 0 == grad10 ? fracMinusOne + fade : -fracMinusOne + fade;
            }
            else {
                dot10 = 2 == grad10 ? fracMinusOne - fade : -fracMinusOne - fade;
            }
            // Blends the two upper corners by weight: a weight of 2048 gives their midpoint, and 0
            // gives dot00 unchanged.
            int top = dot00 + (weight * (dot10 - dot00) >> 12);
            // tap1 is the offset for the next row, so these two corners use y-1 (fadeMinusOne) in
            // place of y.
            int grad01 = this.noiseTable[cellIndex + tap1] & 3;
            int dot01;
            if(grad01 <= 1) {
                dot01 = 0 == grad01 ? fadeMinusOne + frac : -frac + fadeMinusOne;
            }
            else {
                dot01 = 2 == grad01 ? frac - fadeMinusOne : -frac - fadeMinusOne;
            }
            int grad11 = this.noiseTable[nextCellIndex + tap1] & 3;
            int dot11;
            if(grad11 <= 1) {
                dot11 = 0 == grad11 ? fadeMinusOne + fracMinusOne : -fracMinusOne + fadeMinusOne;
            }
            else {
                dot11 = 2 == grad11 ? fracMinusOne - fadeMinusOne : -fracMinusOne - fadeMinusOne;
            }
            int bottom = dot01 + (weight * (dot11 - dot01) >> 12);
            // Final blend between the upper and lower edges by tap2, the caller's smoothed row
            // weight, again as a 4.12 fraction.
            return top + ((bottom - top) * tap2 >> 12);
        }
        catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ank.c(" + ')');
        }
    }

    /**
     * Rebuilds envelope and powerTable from the decay and steps fields; the byte argument is not
     * read.
     */
    void buildTables(byte unused) {
        try {
            // A positive read-back decay rebuilds both tables at the current octave count.
            if(1914878621 * this.decay > 0) {
                this.envelope = new short[-1347698923 * this.steps];
                this.powerTable = new short[-1347698923 * this.steps];
                for(int octave = 0; octave < -1347698923 * this.steps; octave++) {
                    // With a read-back decay of 2048, the entries run 4096, 2048, 1024, and so on;
                    // octave 8 gives 16, and octave 9 gives 8, which is at the cutoff.
                    this.envelope[octave] = (short) (int) (Math.pow((double) ((float) (1914878621 * this.decay) / 4096.0F), octave) * 4096.0);
                    this.powerTable[octave] = (short) (int) Math.pow(2.0, octave);
                }
            }
            else if(this.envelope != null && -1347698923 * this.steps == this.envelope.length) {
                this.powerTable = new short[-1347698923 * this.steps];
                for(int octave = 0; octave < -1347698923 * this.steps; octave++) {
                    this.powerTable[octave] = (short) (int) Math.pow(2.0, octave);
                }
            }
        }
        catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "ank.j(" + ')');
        }
    }

    /**
     * Renders `count` rows that share one configured generator and noise table; row i takes its
     * row coordinate from Progress.secondaryTable[i].
     */
    public static int[][] generateMulti(int size, int count, int length, int pitchBend, int depth, int steps, float decay, boolean centered) {
        int[][] out = new int[count][size];
        LightMapBuilder gen = new LightMapBuilder();
        gen.length = length * -510674085;
        gen.centered = centered;
        gen.pitchBend = -1127959001 * pitchBend;
        gen.depth = -2006378971 * depth;
        gen.steps = -1880909763 * steps;
        gen.decay = (int) (decay * 4096.0f) * -1481008203;
        gen.resetState(-1675665158);
        Progress.resizeTables(size, count, -742868624);
        // Each row is rendered independently into its own preallocated array of `size` ints.
        for(int i = 0; i < count; i++) {
            gen.renderInto(i, out[i], (byte) 0);
        }
        return out;
    }

    /**
     * Same setup and rendering as generateMulti; only the constant passed to Progress.resizeTables
     * differs.
     */
    public static int[][] generateRows(int size, int count, int length, int pitchBend, int depth, int steps, float decay, boolean centered) {
        int[][] out = new int[count][size];
        LightMapBuilder gen = new LightMapBuilder();
        gen.length = length * -510674085;
        gen.centered = centered;
        gen.pitchBend = -1127959001 * pitchBend;
        gen.depth = -2006378971 * depth;
        gen.steps = -1880909763 * steps;
        gen.decay = (int) (decay * 4096.0f) * -1481008203;
        gen.resetState(-1675665158);
        Progress.resizeTables(size, count, -1740859647);
        for(int i = 0; i < count; i++) {
            gen.renderInto(i, out[i], (byte) 0);
        }
        return out;
    }

    /**
     * Same table construction as buildTables, without the exception wrapper.
     */
    void rebuildTables() {
        if(1914878621 * this.decay > 0) {
            this.envelope = new short[-1347698923 * this.steps];
            this.powerTable = new short[-1347698923 * this.steps];
            for(int octave = 0; octave < -1347698923 * this.steps; octave++) {
                this.envelope[octave] = (short) (int) (Math.pow((double) ((float) (1914878621 * this.decay) / 4096.0F), octave) * 4096.0);
                this.powerTable[octave] = (short) (int) Math.pow(2.0, octave);
            }
        }
        else if(this.envelope != null && -1347698923 * this.steps == this.envelope.length) {
            this.powerTable = new short[-1347698923 * this.steps];
            for(int octave = 0; octave < -1347698923 * this.steps; octave++) {
                this.powerTable[octave] = (short) (int) Math.pow(2.0, octave);
            }
        }

    }

    /**
     * Same arithmetic as interpolateTap without the exception wrapper, so it returns the same
     * value for the same arguments and table.
     */
    int interpolateLinearA(int phase, int fade, int tap0, int tap1, int tap2, int wrapSize) {
        int cell = phase >> 12;
        int nextCell = 1 + cell;
        if(nextCell >= wrapSize) {
            nextCell = 0;
        }
        int frac = phase & 0xfff;
        int cellIndex = cell & 0xff;
        int nextCellIndex = nextCell & 0xff;
        int fracMinusOne = frac - 4096;
        int fadeMinusOne = fade - 4096;
        int weight = SoundGenerator.fadeTable[frac];
        int grad00 = this.noiseTable[tap0 + cellIndex] & 3;
        int dot00;
        if(grad00 <= 1) {
            dot00 = 0 == grad00 ? frac + fade : -frac + fade;
        }
        else {
            dot00 = 2 == grad00 ? frac - fade : -frac - fade;
        }
        int grad10 = this.noiseTable[nextCellIndex + tap0] & 3;
        int dot10;
        if(grad10 <= 1) {
            dot10 = 0 == grad10 ? fracMinusOne + fade : -fracMinusOne + fade;
        }
        else {
            dot10 = 2 == grad10 ? fracMinusOne - fade : -fracMinusOne - fade;
        }
        int top = dot00 + (weight * (dot10 - dot00) >> 12);
        int grad01 = this.noiseTable[cellIndex + tap1] & 3;
        int dot01;
        if(grad01 <= 1) {
            dot01 = 0 == grad01 ? fadeMinusOne + frac : -frac + fadeMinusOne;
        }
        else {
            dot01 = 2 == grad01 ? frac - fadeMinusOne : -frac - fadeMinusOne;
        }
        int grad11 = this.noiseTable[nextCellIndex + tap1] & 3;
        int dot11;
        if(grad11 <= 1) {
            dot11 = 0 == grad11 ? fadeMinusOne + fracMinusOne : -fracMinusOne + fadeMinusOne;
        }
        else {
            dot11 = 2 == grad11 ? fracMinusOne - fadeMinusOne : -fracMinusOne - fadeMinusOne;
        }
        int bottom = dot01 + (weight * (dot11 - dot01) >> 12);
        return top + ((bottom - top) * tap2 >> 12);
    }

    /**
     * Same arithmetic as interpolateTap without the exception wrapper.
     */
    int interpolateLinearB(int phase, int fade, int tap0, int tap1, int tap2, int wrapSize) {
        int cell = phase >> 12;
        int nextCell = 1 + cell;
        if(nextCell >= wrapSize) {
            nextCell = 0;
        }
        int frac = phase & 0xfff;
        int cellIndex = cell & 0xff;
        int nextCellIndex = nextCell & 0xff;
        int fracMinusOne = frac - 4096;
        int fadeMinusOne = fade - 4096;
        int weight = SoundGenerator.fadeTable[frac];
        int grad00 = this.noiseTable[tap0 + cellIndex] & 3;
        int dot00;
        if(grad00 <= 1) {
            dot00 = 0 == grad00 ? frac + fade : -frac + fade;
        }
        else {
            dot00 = 2 == grad00 ? frac - fade : -frac - fade;
        }
        int grad10 = this.noiseTable[nextCellIndex + tap0] & 3;
        int dot10;
        if(grad10 <= 1) {
            dot10 = 0 == grad10 ? fracMinusOne + fade : -fracMinusOne + fade;
        }
        else {
            dot10 = 2 == grad10 ? fracMinusOne - fade : -fracMinusOne - fade;
        }
        int top = dot00 + (weight * (dot10 - dot00) >> 12);
        int grad01 = this.noiseTable[cellIndex + tap1] & 3;
        int dot01;
        if(grad01 <= 1) {
            dot01 = 0 == grad01 ? fadeMinusOne + frac : -frac + fadeMinusOne;
        }
        else {
            dot01 = 2 == grad01 ? frac - fadeMinusOne : -frac - fadeMinusOne;
        }
        int grad11 = this.noiseTable[nextCellIndex + tap1] & 3;
        int dot11;
        if(grad11 <= 1) {
            dot11 = 0 == grad11 ? fadeMinusOne + fracMinusOne : -fracMinusOne + fadeMinusOne;
        }
        else {
            dot11 = 2 == grad11 ? fracMinusOne - fadeMinusOne : -fracMinusOne - fadeMinusOne;
        }
        int bottom = dot01 + (weight * (dot11 - dot01) >> 12);
        return top + ((bottom - top) * tap2 >> 12);
    }

    /**
     * Same arithmetic as interpolateTap without the exception wrapper.
     */
    int interpolateLinearC(int phase, int fade, int tap0, int tap1, int tap2, int wrapSize) {
        int cell = phase >> 12;
        int nextCell = 1 + cell;
        if(nextCell >= wrapSize) {
            nextCell = 0;
        }
        int frac = phase & 0xfff;
        int cellIndex = cell & 0xff;
        int nextCellIndex = nextCell & 0xff;
        int fracMinusOne = frac - 4096;
        int fadeMinusOne = fade - 4096;
        int weight = SoundGenerator.fadeTable[frac];
        int grad00 = this.noiseTable[tap0 + cellIndex] & 3;
        int dot00;
        if(grad00 <= 1) {
            dot00 = 0 == grad00 ? frac + fade : -frac + fade;
        }
        else {
            dot00 = 2 == grad00 ? frac - fade : -frac - fade;
        }
        int grad10 = this.noiseTable[nextCellIndex + tap0] & 3;
        int dot10;
        if(grad10 <= 1) {
            dot10 = 0 == grad10 ? fracMinusOne + fade : -fracMinusOne + fade;
        }
        else {
            dot10 = 2 == grad10 ? fracMinusOne - fade : -fracMinusOne - fade;
        }
        int top = dot00 + (weight * (dot10 - dot00) >> 12);
        int grad01 = this.noiseTable[cellIndex + tap1] & 3;
        int dot01;
        if(grad01 <= 1) {
            dot01 = 0 == grad01 ? fadeMinusOne + frac : -frac + fadeMinusOne;
        }
        else {
            dot01 = 2 == grad01 ? frac - fadeMinusOne : -frac - fadeMinusOne;
        }
        int grad11 = this.noiseTable[nextCellIndex + tap1] & 3;
        int dot11;
        if(grad11 <= 1) {
            dot11 = 0 == grad11 ? fadeMinusOne + fracMinusOne : -fracMinusOne + fadeMinusOne;
        }
        else {
            dot11 = 2 == grad11 ? fracMinusOne - fadeMinusOne : -fracMinusOne - fadeMinusOne;
        }
        int bottom = dot01 + (weight * (dot11 - dot01) >> 12);
        return top + ((bottom - top) * tap2 >> 12);
    }

    /**
     * Performs the same octave summation into `out` as renderInto, without the exception wrapper.
     */
    void accumulateHarmonics(int channel, int[] out) {
        int phase = 1846482349 * this.depth * Progress.secondaryTable[channel];
        if(1 == -1347698923 * this.steps) {
            short env0 = this.envelope[0];
            int scale = this.powerTable[0] << 12;
            int rowPeriod = 1846482349 * this.depth * scale >> 12;
            int columnPeriod = -632071785 * this.pitchBend * scale >> 12;
            int scaled = phase * scale >> 12;
            int row = scaled >> 12;
            int nextRow = 1 + row;
            if(nextRow >= rowPeriod) {
                nextRow = 0;
            }
            int rowFrac = scaled & 0xfff;
            int rowWeight = SoundGenerator.fadeTable[rowFrac];
            int rowHash = this.noiseTable[row & 0xff] & 0xff;
            int nextRowHash = this.noiseTable[nextRow & 0xff] & 0xff;
            int x;
            int column;
            if(this.centered) {
                for(x = 0; x < 1303509079 * Progress.primarySize; x++) {
                    column = -632071785 * this.pitchBend * Progress.primaryTable[x];
                    int scaledColumn = scale * column >> 12;
                    out[x] = 2048 + (env0 * this.interpolateTap(scaledColumn, rowFrac, rowHash, nextRowHash, rowWeight, columnPeriod, (byte) 61) >> 12 >> 1);
                }
            }
            else {
                for(x = 0; x < 1303509079 * Progress.primarySize; x++) {
                    column = -632071785 * this.pitchBend * Progress.primaryTable[x];
                    column = scale * column >> 12;
                    out[x] = env0 * this.interpolateTap(column, rowFrac, rowHash, nextRowHash, rowWeight, columnPeriod, (byte) -46) >> 12;
                }
            }
        }
        else {
            short env0 = this.envelope[0];
            int currentEnv;
            if(env0 > CUTOFF_LEVEL || env0 < -CUTOFF_LEVEL) {
                currentEnv = this.powerTable[0] << 12;
                int rowPeriod = currentEnv * (1846482349 * this.depth) >> 12;
                int columnPeriod = currentEnv * (-632071785 * this.pitchBend) >> 12;
                int scaled = phase * currentEnv >> 12;
                int row = scaled >> 12;
                int nextRow = 1 + row;
                if(nextRow >= rowPeriod) {
                    nextRow = 0;
                }
                int rowFrac = scaled & 0xfff;
                int rowWeight = SoundGenerator.fadeTable[rowFrac];
                int rowHash = this.noiseTable[row & 0xff] & 0xff;
                int nextRowHash = this.noiseTable[nextRow & 0xff] & 0xff;
                for(int x = 0; x < 1303509079 * Progress.primarySize; x++) {
                    int column = -632071785 * this.pitchBend * Progress.primaryTable[x];
                    column = currentEnv * column >> 12;
                    out[x] = env0 * this.interpolateTap(column, rowFrac, rowHash, nextRowHash, rowWeight, columnPeriod, (byte) 56) >> 12;
                }
            }
            for(int octave = 1; octave < -1347698923 * this.steps; octave++) {
                short env1 = this.envelope[octave];
                if(env1 > CUTOFF_LEVEL || env1 < -CUTOFF_LEVEL) {
                    currentEnv = this.powerTable[octave] << 12;
                    int rowPeriod = currentEnv * (this.depth * 1846482349) >> 12;
                    int columnPeriod = currentEnv * (this.pitchBend * -632071785) >> 12;
                    int scaled = currentEnv * phase >> 12;
                    int row = scaled >> 12;
                    int nextRow = 1 + row;
                    if(nextRow >= rowPeriod) {
                        nextRow = 0;
                    }
                    int rowFrac = scaled & 0xfff;
                    int rowWeight = SoundGenerator.fadeTable[rowFrac];
                    int rowHash = this.noiseTable[row & 0xff] & 0xff;
                    int nextRowHash = this.noiseTable[nextRow & 0xff] & 0xff;
                    int x;
                    int column;
                    if(this.centered && octave == -1347698923 * this.steps - 1) {
                        for(x = 0; x < 1303509079 * Progress.primarySize; x++) {
                            column = -632071785 * this.pitchBend * Progress.primaryTable[x];
                            column = currentEnv * column >> 12;
                            int noise = this.interpolateTap(column, rowFrac, rowHash, nextRowHash, rowWeight, columnPeriod, (byte) -47);
                            out[x] = 2048 + (out[x] + (env1 * noise >> 12) >> 1);
                        }
                    }
                    else {
                        for(x = 0; x < Progress.primarySize * 1303509079; x++) {
                            column = -632071785 * this.pitchBend * Progress.primaryTable[x];
                            column = currentEnv * column >> 12;
                            int noise = this.interpolateTap(column, rowFrac, rowHash, nextRowHash, rowWeight, columnPeriod, (byte) 41);
                            out[x] += env1 * noise >> 12;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills out[0 .. primarySize-1] for one channel: each column takes interpolateTap samples
     * scaled by the octave envelopes, and every octave shares the row coordinate taken from
     * secondaryTable[channel]. The byte argument is not read.
     */
    void renderInto(int channel, int[] out, byte unused) {
        try {
            // Row coordinate for this channel in 4.12 fixed point; it is scaled per octave below.
            int phase = 1846482349 * this.depth * Progress.secondaryTable[channel];
            // With a single octave, the result is written directly, and centering applies to that
            // octave.
            if(1 == -1347698923 * this.steps) {
                short env0 = this.envelope[0];
                // For octave 0 the factor is 2^0 << 12 = 4096, so the >> 12 scalings below leave
                // values unchanged.
                int scale = this.powerTable[0] << 12;
                // The row and column wrap periods grow with the octave factor, so higher octaves
                // still wrap at whole cells.
                int rowPeriod = 1846482349 * this.depth * scale >> 12;
                int columnPeriod = -632071785 * this.pitchBend * scale >> 12;
                int scaled = phase * scale >> 12;
                // Integer row cell; the next row wraps to 0 at the row period, as the columns do
                // in interpolateTap.
                int row = scaled >> 12;
                int nextRow = 1 + row;
                if(nextRow >= rowPeriod) {
                    nextRow = 0;
                }
                int rowFrac = scaled & 0xfff;
                int rowWeight = SoundGenerator.fadeTable[rowFrac];
                // Noise-table bytes for the two rows become the tap0 and tap1 offsets for every
                // column in this pass.
                int rowHash = this.noiseTable[row & 0xff] & 0xff;
                int nextRowHash = this.noiseTable[nextRow & 0xff] & 0xff;
                int x;
                int column;
                if(this.centered) {
                    for(x = 0; x < 1303509079 * Progress.primarySize; x++) {
                        column = -632071785 * this.pitchBend * Progress.primaryTable[x];
                        int scaledColumn = scale * column >> 12;
                        // Halves the sample and offsets it by 2048: with env0 4096 and noise 1000,
                        // this gives 1000 >> 1 = 500, so the output is 2548.
                        out[x] = 2048 + (env0 * this.interpolateTap(scaledColumn, rowFrac, rowHash, nextRowHash, rowWeight, columnPeriod, (byte) 12) >> 12 >> 1);
                    }
                }
                else {
                    for(x = 0; x < 1303509079 * Progress.primarySize; x++) {
                        column = -632071785 * this.pitchBend * Progress.primaryTable[x];
                        column = scale * column >> 12;
                        // Without centering, the output is the signed envelope-scaled sample.
                        out[x] = env0 * this.interpolateTap(column, rowFrac, rowHash, nextRowHash, rowWeight, columnPeriod, (byte) -3) >> 12;
                    }
                }
            }
            else {
                short env0 = this.envelope[0];
                int currentEnv;
                // Octave 0 overwrites out[x] only when its amplitude passes the cutoff; when it
                // does not, the row keeps what it held before.
                if(env0 > CUTOFF_LEVEL || env0 < -CUTOFF_LEVEL) {
                    currentEnv = this.powerTable[0] << 12;
                    int rowPeriod = currentEnv * (1846482349 * this.depth) >> 12;
                    int columnPeriod = currentEnv * (-632071785 * this.pitchBend) >> 12;
                    int scaled = phase * currentEnv >> 12;
                    int row = scaled >> 12;
                    int nextRow = 1 + row;
                    if(nextRow >= rowPeriod) {
                        nextRow = 0;
                    }
                    int rowFrac = scaled & 0xfff;
                    int rowWeight = SoundGenerator.fadeTable[rowFrac];
                    int rowHash = this.noiseTable[row & 0xff] & 0xff;
                    int nextRowHash = this.noiseTable[nextRow & 0xff] & 0xff;
                    for(int x = 0; x < 1303509079 * Progress.primarySize; x++) {
                        int column = -632071785 * this.pitchBend * Progress.primaryTable[x];
                        column = currentEnv * column >> 12;
                        out[x] = env0 * this.interpolateTap(column, rowFrac, rowHash, nextRowHash, rowWeight, columnPeriod, (byte) 47) >> 12;
                    }
                }
                // Octaves from 1 upward add onto out[x], skipping any octave whose envelope entry
                // lies within plus or minus 8.
                for(int octave = 1; octave < -1347698923 * this.steps; octave++) {
                    short env1 = this.envelope[octave];
                    if(env1 > CUTOFF_LEVEL || env1 < -CUTOFF_LEVEL) {
                        // Octave 3 gives powerTable 8, so currentEnv is 32768 and scaled is phase
                        // * 8; both periods are also multiplied by 8.
                        currentEnv = this.powerTable[octave] << 12;
                        int rowPeriod = currentEnv * (this.depth * 1846482349) >> 12;
                        int columnPeriod = currentEnv * (this.pitchBend * -632071785) >> 12;
                        int scaled = currentEnv * phase >> 12;
                        int row = scaled >> 12;
                        int nextRow = 1 + row;
                        if(nextRow >= rowPeriod) {
                            nextRow = 0;
                        }
                        int rowFrac = scaled & 0xfff;
                        int rowWeight = SoundGenerator.fadeTable[rowFrac];
                        int rowHash = this.noiseTable[row & 0xff] & 0xff;
                        int nextRowHash = this.noiseTable[nextRow & 0xff] & 0xff;
                        int x;
                        int column;
                        // The centering step runs on the last octave only. After resetState's
                        // trimming with more than one octave left, that octave's envelope always
                        // passes the cutoff, so this branch is reached.
                        if(this.centered && octave == -1347698923 * this.steps - 1) {
                            for(x = 0; x < 1303509079 * Progress.primarySize; x++) {
                                column = -632071785 * this.pitchBend * Progress.primaryTable[x];
                                column = currentEnv * column >> 12;
                                int noise = this.interpolateTap(column, rowFrac, rowHash, nextRowHash, rowWeight, columnPeriod, (byte) 7);
                                // Averages the running sum with the last octave and offsets the
                                // result: a sum of 1000 plus a contribution of 600 gives 1600 >> 1
                                // = 800, so the output is 2848.
                                out[x] = 2048 + (out[x] + (env1 * noise >> 12) >> 1);
                            }
                        }
                        else {
                            for(x = 0; x < Progress.primarySize * 1303509079; x++) {
                                column = -632071785 * this.pitchBend * Progress.primaryTable[x];
                                column = currentEnv * column >> 12;
                                int noise = this.interpolateTap(column, rowFrac, rowHash, nextRowHash, rowWeight, columnPeriod, (byte) -14);
                                // Middle octaves, and every octave when centering is off, only
                                // accumulate.
                                out[x] += env1 * noise >> 12;
                            }
                        }
                    }
                }
            }
        }
        catch (RuntimeException runtimeexception) {
            // Rethrows any runtime failure through ColourTables.wrapException, tagged with a
            // method label.
            throw ColourTables.wrapException(runtimeexception, "ank.m(" + ')');
        }
    }

    /**
     * Identical table construction to buildTables and rebuildTables, without the exception
     * wrapper.
     */
    void rebuildTablesAlt() {
        if(1914878621 * this.decay > 0) {
            this.envelope = new short[-1347698923 * this.steps];
            this.powerTable = new short[-1347698923 * this.steps];
            for(int i = 0; i < -1347698923 * this.steps; i++) {
                this.envelope[i] = (short) (int) (Math.pow((double) ((float) (1914878621 * this.decay) / 4096.0F), i) * 4096.0);
                this.powerTable[i] = (short) (int) Math.pow(2.0, i);
            }
        }
        else if(this.envelope != null && -1347698923 * this.steps == this.envelope.length) {
            this.powerTable = new short[-1347698923 * this.steps];
            for(int i = 0; i < -1347698923 * this.steps; i++) {
                this.powerTable[i] = (short) (int) Math.pow(2.0, i);
            }
        }

    }

    static final int ORDER = 4;
    static final int FILTER_ORDER = 4;
    static final boolean ENABLED = true;
}
