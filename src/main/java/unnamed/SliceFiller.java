/*
 * Declares four abstract fillers with one signature, each writing float values for a layer into a
 * buffer at an offset. VolumeBuilder in this code calls only renderSlice, passing per-cell scales
 * and an amplitude already multiplied by 127.
 */
package unnamed;

public abstract class SliceFiller {

    abstract void renderFirst(int layer, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset);

    abstract void renderSlice(int layer, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset);

    abstract void renderBlock(int layer, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset);

    abstract void renderStrip(int layer, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset);

    SliceFiller() {
        try {
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "px.<init>(" + ')');
        }
    }

}
