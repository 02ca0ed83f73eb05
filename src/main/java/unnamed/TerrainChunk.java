/*
 * Builds the 128×128×16 layered textures that one terrain chunk needs from a RenderContext. Two
 * shared byte sources are filled lazily by any of the three static init methods. The constructor
 * then uploads them either as sixteen single-layer textures each or as two 16-layer textures,
 * depending on what the context supports. generateShading later derives a normal map, with the raw
 * sample in the fourth channel, from a cached noise volume and uploads it as shadowMap.
 */
package unnamed;

public class TerrainChunk {
    static final int MAP_WIDTH = 128;
    static final int MAP_HEIGHT = 128;
    /**
     * Shared by all chunks and created at most once, by whichever init method runs first.
     */
    static Object heightTexture = null;
    RenderContext world;
    public static final int LAYER_COUNT = 16;
    RasterSurface[] lowTiles = null;
    Drawable highTile = null;
    /**
     * Decided in the constructor. It selects whether highTile and highSpecular, or lowTiles and
     * lowLayers, get filled.
     */
    public boolean useHighDetail;
    public Drawable highSpecular = null;

    static void initTextures() {
        if (heightTexture == null)
            heightTexture = DataHolder.wrap(new ByteLightMap().allocateRgb(128, 128, LAYER_COUNT), false, -1234158323);
        if (normalTexture == null)
            normalTexture = DataHolder.wrap(new DitherRasterizer().allocateFrame(128, 128, LAYER_COUNT), false, -1353581163);
    }

    /**
     * Checks only the first texture of the chosen path: highTile in high-detail mode, lowTiles
     * otherwise.
     */
    public boolean hasData() {
        return useHighDetail ? highTile != null : lowTiles != null;
    }

    /**
     * Same lazy creation as initTextures; this is the copy the constructor calls.
     */
    static void reinitTextures() {
        if (heightTexture == null)
            heightTexture = DataHolder.wrap(new ByteLightMap().allocateRgb(128, 128, LAYER_COUNT), false, -1510801418);
        if (normalTexture == null)
            normalTexture = DataHolder.wrap(new DitherRasterizer().allocateFrame(128, 128, LAYER_COUNT), false, -960797862);
    }

    /**
     * Returns false when the context lacks high detail. Otherwise it builds shadowMap once per
     * chunk from the noise volume, which is computed once for all chunks, and reports whether the
     * upload produced a texture.
     */
    public boolean generateShading() {
        if (world.hasHighDetail == false)
            return false;
        if (shadowMap == null) {
            if (heightSource == null)
                heightSource = DataHolder.wrap(VolumeBuilder.createVolume(128, 128, LAYER_COUNT, 8, new PerlinNoise(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F), false, -1349530827);
            byte[] heights = StreamCodec.toByteArray(heightSource, false, -284932600);
            // Four output bytes per sample, one texel per height value.
            byte[] texels = new byte[heights.length * 4];
            int out = 0;
            // Builds a wrapping normal map from each height layer; the height itself goes into the fourth channel
            for (int layer = 0; layer < LAYER_COUNT; layer++) {
                // Each layer holds 128 * 128 = 16384 samples. heightIndex walks those same samples
                // in order to fill the fourth channel.
                int heightIndex = layer * 16384;
                int layerBase = heightIndex;
                for (int y = 0; y < 128; y++) {
                    int row = layerBase + y * 128;
                    // The & 127 wraps the neighbours, so row -1 reads row 127 and row 128 reads
                    // row 0. This makes the map tile seamlessly.
                    int rowAbove = layerBase + (y - 1 & 127) * 128;
                    int rowBelow = layerBase + (y + 1 & 127) * 128;
                    for (int x = 0; x < 128; x++) {
                        float dy = (heights[rowAbove + x] & 0xff) - (heights[rowBelow + x] & 0xff);
                        float dx = (heights[row + (x - 1 & 127)] & 0xff) - (heights[row + (x + 1 & 127)] & 0xff);
                        // Scales the vector (dx, 128, dy) to length 128, so each component stays
                        // within -128..128 before the +127 offset. Flat ground (dx = dy = 0) gives
                        // scale 1 and texel bytes 127, 255, 127.
                        float scale
                                = (float) (128.0 / Math.sqrt(dx * dx + 16384.0F + dy * dy));
                        texels[out++] = (byte) (int) (dx * scale + 127.0F);
                        texels[out++] = (byte) (int) (128.0F * scale + 127.0F);
                        texels[out++] = (byte) (int) (dy * scale + 127.0F);
                        texels[out++] = heights[heightIndex++];
                    }
                }
            }
            // A null result makes this return false, and a later call retries the whole build.
            shadowMap = world.createHighTexture(Console.FORMAT_A, 128, 128, LAYER_COUNT, true, texels);
        }
        return shadowMap != null;
    }

    public Drawable shadowMap = null;
    public RasterSurface[] lowLayers = null;

    /**
     * Starts from the context's high-detail flag and drops to low detail when extended data or
     * FORMAT_B support is missing. If even the low-detail fallback is unsupported, it returns with
     * no textures, so hasData reports false.
     */
    TerrainChunk(RenderContext toolkit) {
        world = toolkit;
        useHighDetail = world.hasHighDetail;
        if (useHighDetail && world.hasExtendedData == false)
            useHighDetail = false;
        if (useHighDetail && world.isFormatSupported(Console.FORMAT_B, ScreenMode2.PRESET_5) == false)
            useHighDetail = false;
        if (!useHighDetail && world.isFallbackSupported(Console.FORMAT_B, ScreenMode2.PRESET_5) == false)
            return;
        reinitTextures();
        if (!useHighDetail) {
            lowTiles = new RasterSurface[LAYER_COUNT];
            for (int i = 0; i < LAYER_COUNT; i++) {
                // Layer i is the 32768-byte slice of the shared buffer starting at i * 32768.
                byte[] layerData = AbstractRenderer.toByteArray(heightTexture, i * 32768, 32768, 1679943959);
                lowTiles[i] = world.createLowTexture(Console.FORMAT_B, 128, 128, true, layerData);
            }
            lowLayers = new RasterSurface[LAYER_COUNT];
            for (int i = 0; i < LAYER_COUNT; i++) {
                byte[] layerData = AbstractRenderer.toByteArray(normalTexture, i * 32768, 32768, 1679943959);
                lowLayers[i] = world.createLowTexture(Console.FORMAT_B, 128, 128, true, layerData);
            }
        } else {
            // In high-detail mode the whole buffer is uploaded as one 16-layer texture.
            byte[] heightData = StreamCodec.toByteArray(heightTexture, false, -284932600);
            highTile = world.createHighTexture(Console.FORMAT_B, 128, 128, LAYER_COUNT, true, heightData);
            byte[] normalData = StreamCodec.toByteArray(normalTexture, false, -284932600);
            highSpecular = world.createHighTexture(Console.FORMAT_B, 128, 128, LAYER_COUNT, true, normalData);
        }
    }

    static Object normalTexture = null;
    /**
     * Noise volume cached for generateShading and shared by all chunks.
     */
    static Object heightSource = null;

    /**
     * Same lazy creation as initTextures and reinitTextures.
     */
    static void createTextures() {
        if (heightTexture == null)
            heightTexture = DataHolder.wrap(new ByteLightMap().allocateRgb(128, 128, LAYER_COUNT), false, -1246191600);
        if (normalTexture == null)
            normalTexture = DataHolder.wrap(new DitherRasterizer().allocateFrame(128, 128, LAYER_COUNT), false, -730171677);
    }

    /**
     * Same body as hasData, as is hasHighData.
     */
    public boolean hasLowData() {
        return useHighDetail ? highTile != null : lowTiles != null;
    }

    public boolean hasHighData() {
        return useHighDetail ? highTile != null : lowTiles != null;
    }
}
