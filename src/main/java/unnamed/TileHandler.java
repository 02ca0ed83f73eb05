package unnamed;

/**
 * Lifecycle call of a per-cell handler: clear drops what it holds.
 */
public interface TileHandler {
    void clear();
}
