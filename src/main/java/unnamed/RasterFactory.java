/*
 * Creates an image object from an int pixel array region, buffered or simple.
 */
package unnamed;

public interface RasterFactory {
    Object createBuffered(int[] pixels, int offset, int scan, int width, int height, boolean hasAlpha, int dummy);

    Object createSimple(int[] pixels, int offset, int scan, int width, int height, boolean hasAlpha);
}
