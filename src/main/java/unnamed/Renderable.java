package unnamed;

/**
 * Common type of the hardware toolkits' textures: the volume textures (Drawable) and, through
 * Drawable, the flat surfaces (RasterSurface).
 */
public interface Renderable {
}
