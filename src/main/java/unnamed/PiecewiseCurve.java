/*
 * Moves a point along path segments and reports a value that changes linearly from a per-segment
 * start value to an end value as progress runs from zero to that segment's length. The three
 * reader hooks load start/end pairs and restart at segment 0. The progress hooks add distance and
 * clamp it to the current segment's length. The position factories sample the current segment at
 * that progress. The segment index is kept scaled: it is read through one multiplier, and the four
 * step hooks change it by one fixed constant.
 */
package unnamed;

public class PiecewiseCurve extends PathAnimator {
    /**
     * Value at progress 0 of each segment, indexed like segments.
     */
    float[] startValues;
    /**
     * Value reached at the end of each segment; it needs an entry for every segment index that is
     * used.
     */
    float[] endValues;
    /**
     * Every read multiplies this field by -1515005231; assigning 0 gives index 0 under any
     * multiplier, so the field is otherwise changed only by the fixed step.
     */
    int segment;

    @Override
    void readHeader(final ByteBuffer2 buf, final int count) {
        // Reads count interleaved pairs, start then end. A count of 0 leaves empty arrays, and a
        // negative count fails on allocation. readExtra and readSegmentData do the same.
        this.startValues = new float[count];
        this.endValues = new float[count];
        this.segment = 0;
        for (int a = 0; a < count; ++a) {
            this.startValues[a] = buf.readFloat(-1181614285);
            this.endValues[a] = buf.readFloat(-1848265704);
        }
    }

    @Override
    void finishPath() {
        // Changes the scaled segment by the fixed step; progress is left as it is.
        this.segment -= 2117222863;
    }

    // Linear blend between the current segment's start and end values by the progress along it.
    @Override
    float interpolateSmooth(final float targetValue, final float velocity, final float deltaTime) {
        // Example: start 2, end 6 and progress 5 on a segment of length 10 give a ratio of 0.5 and
        // a result of 4. The arguments are unused, and a zero-length segment makes the ratio
        // non-finite.
        final float ratio = this.progress / this.segments[-1515005231 * this.segment].getLength();
        return this.startValues[this.segment * -1515005231] + ratio * (this.endValues[this.segment * -1515005231] - this.startValues[this.segment * -1515005231]);
    }

    @Override
    double[] getSegmentPoint(final int segmentIndex) {
        try {
            // Samples the current segment at progress; segmentIndex is not used.
            return this.segments[-1515005231 * this.segment].pointAt(this.progress);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "ang.t(" + ')');
        }
    }

    @Override
    float interpolateCubic(final float targetValue, final float velocity, final float deltaTime) {
        final float ratio = this.progress / this.segments[-1515005231 * this.segment].getLength();
        return this.startValues[this.segment * -1515005231] + ratio * (this.endValues[this.segment * -1515005231] - this.startValues[this.segment * -1515005231]);
    }

    @Override
    public Position createShader() {
        // Shader, pen and gradient all return the same sampled point as createBrush.
        return this.createBrush((short) 128);
    }

    @Override
    double[] getSegmentEnd() {
        return this.segments[-1515005231 * this.segment].pointAt(this.progress);
    }

    @Override
    void readExtra(final ByteBuffer2 buf, final int count) {
        this.startValues = new float[count];
        this.endValues = new float[count];
        this.segment = 0;
        for (int a = 0; a < count; ++a) {
            this.startValues[a] = buf.readFloat(-725407660);
            this.endValues[a] = buf.readFloat(-2095116350);
        }
    }

    @Override
    void resetState() {
        this.segment -= 2117222863;
    }

    @Override
    void accumulateProgress(final float pathIndex, final float pathLength, final int dummy) {
        try {
            // The first argument is added with no lower clamp, so a negative step can take
            // progress below zero. Overshoot stops exactly at the segment end and does not carry
            // into the next segment.
            this.progress += pathIndex;
            if (this.progress > this.segments[-1515005231 * this.segment].getLength()) {
                this.progress = this.segments[-1515005231 * this.segment].getLength();
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "ang.d(" + ')');
        }
    }

    @Override
    public Position createPen() {
        return this.createBrush((short) 128);
    }

    @Override
    public Position createGradient(final byte dummy) {
        try {
            return this.createBrush((short) 128);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "ang.j(" + ')');
        }
    }

    @Override
    void addProgress(final float pathIndex, final float pathLength) {
        this.progress += pathIndex;
        if (this.progress > this.segments[-1515005231 * this.segment].getLength()) {
            this.progress = this.segments[-1515005231 * this.segment].getLength();
        }
    }

    @Override
    public Position createTexture() {
        // pointAt must return at least three coordinates; they are narrowed from double to float
        // into x, y and z.
        final Position pos = Position.create();
        final double[] point = this.segments[-1515005231 * this.segment].pointAt(this.progress);
        pos.x = (float)point[0];
        pos.y = (float)point[1];
        pos.z = (float)point[2];
        return pos;
    }

    @Override
    public Position createFilter() {
        final Position pos = Position.create();
        final double[] point = this.segments[-1515005231 * this.segment].pointAt(this.progress);
        pos.x = (float)point[0];
        pos.y = (float)point[1];
        pos.z = (float)point[2];
        return pos;
    }

    @Override
    void onSegmentChange(final int dummy) {
        try {
            this.segment -= 2117222863;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "ang.p(" + ')');
        }
    }

    @Override
    public Position createBrush(final short dummy) {
        try {
            final Position pos = Position.create();
            final double[] point = this.segments[-1515005231 * this.segment].pointAt(this.progress);
            pos.x = (float)point[0];
            pos.y = (float)point[1];
            pos.z = (float)point[2];
            return pos;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "ang.k(" + ')');
        }
    }

    @Override
    void readSegmentData(final ByteBuffer2 buf, final int count, final byte dummy) {
        try {
            this.startValues = new float[count];
            this.endValues = new float[count];
            this.segment = 0;
            for (int a = 0; a < count; ++a) {
                this.startValues[a] = buf.readFloat(-732557204);
                this.endValues[a] = buf.readFloat(-1459073507);
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "ang.h(" + ')');
        }
    }

    @Override
    void onReset() {
        this.segment -= 2117222863;
    }

    @Override
    float interpolateLinear(final float targetValue, final float velocity, final float deltaTime) {
        final float ratio = this.progress / this.segments[-1515005231 * this.segment].getLength();
        return this.startValues[this.segment * -1515005231] + ratio * (this.endValues[this.segment * -1515005231] - this.startValues[this.segment * -1515005231]);
    }

    @Override
    public Position createOverlay() {
        final Position pos = Position.create();
        final double[] point = this.segments[-1515005231 * this.segment].pointAt(this.progress);
        pos.x = (float)point[0];
        pos.y = (float)point[1];
        pos.z = (float)point[2];
        return pos;
    }

    @Override
    float blendVelocity(final float decayTime, final float dummy1, final float filterSize, final byte dummy2) {
        try {
            // Ignores its arguments and returns the same interpolated value as interpolateLinear.
            final float ratio = this.progress / this.segments[-1515005231 * this.segment].getLength();
            return this.startValues[this.segment * -1515005231] + ratio * (this.endValues[this.segment * -1515005231] - this.startValues[this.segment * -1515005231]);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "ang.v(" + ')');
        }
    }

    public PiecewiseCurve(final Context2 ctx) {
        super(ctx);
        try {
            // A reader hook must run before any interpolation, since the value arrays are only
            // allocated there.
            this.segment = 0;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "ang.<init>(" + ')');
        }
    }

    @Override
    public Position createMask() {
        final Position pos = Position.create();
        final double[] point = this.segments[-1515005231 * this.segment].pointAt(this.progress);
        pos.x = (float)point[0];
        pos.y = (float)point[1];
        pos.z = (float)point[2];
        return pos;
    }
}
