package unnamed;

/**
 * Wraps an int pixel array as a buffer, using offset and stride.
 */
public interface RasterFactory {
    Object createBuffer(int[] pixels, int width, int height, int offset, int stride, boolean hasAlpha, int dummy);

    Object newBuffer(int[] pixels, int width, int height, int offset, int stride, boolean hasAlpha);
}
