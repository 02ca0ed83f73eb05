/*
 * Declares a drawing surface, extending Drawable. It offers size and clip queries, float
 * transforms for x, y, z, w, u and v, boolean pairs for setFlags, setFilter, setBlend and setWrap,
 * state queries such as isReady and isDirty, and drawing calls. The drawing calls come in three
 * shapes: int pixel blocks with an offset and a stride, int rows with an offset only, and byte
 * sprites with a Console plus a source offset and stride. Each implementation defines the
 * behaviour.
 */
package unnamed;

public interface RasterSurface extends Drawable {
    int getWidth();

    void drawPixelsClipped(int x, int y, int width, int height, int[] pixels, int offset, int stride);

    float warpX(float x);

    float warpY(float y);

    boolean isReady();

    void setFlags(boolean enabled, boolean other);

    void drawPixelsFlipped(int x, int y, int width, int height, int[] pixels, int offset, int stride);

    /**
     * drawSpriteMasked, drawSpriteAlt, drawSpriteA, drawSpriteB and drawSpriteC share one
     * parameter list, so callers pass arguments to all five in the same order.
     */
    void drawSpriteMasked(int x, int y, int width, int height, byte[] sprite, Console console, int srcOffset, int srcStride);

    /**
     * drawPixelsRow, drawRowA and drawRowB take no stride, unlike the five int-pixel block draws.
     */
    void drawPixelsRow(int x, int y, int width, int height, int[] pixels, int offset);

    void setFilter(boolean enabled, boolean other);

    float getAlpha();

    void drawSpriteAlt(int x, int y, int width, int height, byte[] sprite, Console console, int srcOffset, int srcStride);

    int getHeight();

    int getClipX();

    void drawPixelsMasked(int x, int y, int width, int height, int[] pixels, int offset, int stride);

    int getClipY();

    int getClipWidth();

    float warpZ(float z);

    float warpW(float w);

    int getClipHeight();

    float getRotation();

    boolean isVisible();

    boolean isClipped();

    void setBlend(boolean enabled, boolean other);

    int getOffsetX();

    boolean isOpaque();

    float warpV(float v);

    void setWrap(boolean enabled, boolean other);

    void drawPixelsShaded(int x, int y, int width, int height, int[] pixels, int offset, int stride);

    float getTime();

    float getDelta();

    void drawSpriteA(int x, int y, int width, int height, byte[] sprite, Console console, int srcOffset, int srcStride);

    void drawSpriteB(int x, int y, int width, int height, byte[] sprite, Console console, int srcOffset, int srcStride);

    void drawSpriteC(int x, int y, int width, int height, byte[] sprite, Console console, int srcOffset, int srcStride);
    void drawRowA(int x, int y, int width, int height, int[] pixels, int offset);

    void drawRowB(int x, int y, int width, int height, int[] pixels, int offset);
    void drawPixelsScaled(int x, int y, int width, int height, int[] pixels, int offset, int stride);

    float getAspect();

    float getBrightness();

    float getContrast();

    float warpU(float u);

    boolean isDirty();
}
