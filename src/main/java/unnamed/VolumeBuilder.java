/*
 * Fills a width×height×depth byte volume layer by layer from a SliceFiller, summing several
 * octaves for each layer. createVolume allocates the array and calls renderVolume, which walks the
 * layers at consecutive width*height offsets. renderLayer asks the filler for one float slice per
 * octave, adds each slice into the bytes, and then shifts every byte by 127. The other create and
 * render methods repeat the same code.
 */
package unnamed;

public class VolumeBuilder {

    /**
     * Layer 0 starts at the given offset and each later layer follows directly. Example: 4×4×2
     * writes bytes 0-15 and then 16-31, so output needs depth*width*height bytes from offset on.
     */
    static void renderVolume(int width, int height, int depth, int octaves, SliceFiller filler, float scaleX, float scaleY, float scaleZ, float amplitude, float persistence, byte[] output, int offset) {
        int layer = 0;

        while (layer < depth) {
            renderLayer(layer, width, height, depth, octaves, filler, scaleX, scaleY, scaleZ, amplitude, persistence, output, offset);
            offset += width * height;
            ++layer;
        }

    }

    /**
     * Adds into output rather than overwriting it, so the bytes must start at zero, as they do in
     * a new array from the create methods.
     */
    static void renderLayer(int layer, int width, int height, int depth, int octaves, SliceFiller filler, float scaleX, float scaleY, float scaleZ, float amplitude, float persistence, byte[] output, int offset) {
        int layerSize = width * height;
        float[] noise = new float[layerSize];

        int octave;
        int pos;
        // Sum the octaves, doubling the frequency and scaling the amplitude each time
        for (octave = 0; octave < octaves; ++octave) {
            pos = offset;
            // The scales are divided by their dimension so they apply per cell, and the amplitude
            // is multiplied by 127 for the byte range.
            filler.renderSlice(layer, width, height, depth, scaleX / (float) width, scaleY / (float) height, scaleZ / (float) depth, amplitude * 127.0F, noise, 0);

            for (int i = 0; i < layerSize; ++i) {
                // The float sum is cast to int, truncating toward zero, and then to byte, which
                // wraps instead of clamping: 130 becomes -126.
                output[pos] = (byte) ((int) ((float) output[pos] + noise[i]));
                ++pos;
            }

            // Each octave doubles all three scales and multiplies the amplitude by persistence.
            // Example: amplitude 1 and persistence 0.5 over three octaves pass 127, 63.5 and
            // 31.75.
            scaleX *= 2.0F;
            scaleY *= 2.0F;
            scaleZ *= 2.0F;
            amplitude *= persistence;
        }

        pos = offset;

        for (int i = 0; i < layerSize; ++i) {
            // Adds 127 with byte wrap, so a summed -127 becomes 0, and 100 becomes 227 when read
            // unsigned (-29 as a signed byte).
            output[pos] = (byte) (output[pos] + 127);
            ++pos;
        }

    }

    public static byte[] createVolume(int width, int height, int depth, int octaves, SliceFiller filler, float scaleX, float scaleY, float scaleZ, float amplitude, float persistence) {
        byte[] output = new byte[width * height * depth];
        renderVolume(width, height, depth, octaves, filler, scaleX, scaleY, scaleZ, amplitude, persistence, output, 0);
        return output;
    }

    VolumeBuilder() throws Throwable {
        // Always throws, so no instance can be made.
        throw new Error();
    }

    /**
     * Same steps as renderLayer.
     */
    static void renderLayerAlt(int layer, int width, int height, int depth, int octaves, SliceFiller filler, float scaleX, float scaleY, float scaleZ, float amplitude, float persistence, byte[] output, int offset) {
        int layerSize = width * height;
        float[] noise = new float[layerSize];

        int octave;
        int pos;
        // Sum the octaves, doubling the frequency and scaling the amplitude each time
        for (octave = 0; octave < octaves; ++octave) {
            pos = offset;
            filler.renderSlice(layer, width, height, depth, scaleX / (float) width, scaleY / (float) height, scaleZ / (float) depth, amplitude * 127.0F, noise, 0);

            for (int i = 0; i < layerSize; ++i) {
                output[pos] = (byte) ((int) ((float) output[pos] + noise[i]));
                ++pos;
            }

            scaleX *= 2.0F;
            scaleY *= 2.0F;
            scaleZ *= 2.0F;
            amplitude *= persistence;
        }

        pos = offset;

        for (int i = 0; i < layerSize; ++i) {
            output[pos] = (byte) (output[pos] + 127);
            ++pos;
        }

    }

    /**
     * Same loop as renderVolume, also calling renderLayer.
     */
    static void renderVolumeY(int width, int height, int depth, int octaves, SliceFiller filler, float scaleX, float scaleY, float scaleZ, float amplitude, float persistence, byte[] output, int offset) {
        int layer = 0;

        while (layer < depth) {
            renderLayer(layer, width, height, depth, octaves, filler, scaleX, scaleY, scaleZ, amplitude, persistence, output, offset);
            offset += width * height;
            ++layer;
        }

    }

    /**
     * Same as createVolume.
     */
    public static byte[] createVolumeA(int width, int height, int depth, int octaves, SliceFiller filler, float scaleX, float scaleY, float scaleZ, float amplitude, float persistence) {
        byte[] output = new byte[width * height * depth];
        renderVolume(width, height, depth, octaves, filler, scaleX, scaleY, scaleZ, amplitude, persistence, output, 0);
        return output;
    }

    /**
     * Same loop as renderVolume.
     */
    static void renderVolumeQ(int width, int height, int depth, int octaves, SliceFiller filler, float scaleX, float scaleY, float scaleZ, float amplitude, float persistence, byte[] output, int offset) {
        int layer = 0;

        while (layer < depth) {
            renderLayer(layer, width, height, depth, octaves, filler, scaleX, scaleY, scaleZ, amplitude, persistence, output, offset);
            offset += width * height;
            ++layer;
        }

    }

    /**
     * Same as createVolume.
     */
    public static byte[] createVolumeB(int width, int height, int depth, int octaves, SliceFiller filler, float scaleX, float scaleY, float scaleZ, float amplitude, float persistence) {
        byte[] output = new byte[width * height * depth];
        renderVolume(width, height, depth, octaves, filler, scaleX, scaleY, scaleZ, amplitude, persistence, output, 0);
        return output;
    }

    /**
     * Same loop as renderVolume.
     */
    static void renderVolumeS(int width, int height, int depth, int octaves, SliceFiller filler, float scaleX, float scaleY, float scaleZ, float amplitude, float persistence, byte[] output, int offset) {
        int layer = 0;

        while (layer < depth) {
            renderLayer(layer, width, height, depth, octaves, filler, scaleX, scaleY, scaleZ, amplitude, persistence, output, offset);
            offset += width * height;
            ++layer;
        }

    }

}
