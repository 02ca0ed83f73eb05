/*
 * Combines TileSource and TileHandler and adds four yes-or-no queries on an x, y tile coordinate.
 */
package unnamed;

public interface TileQueryable extends TileSource, TileHandler {
    boolean isBlocked(int x, int y);

    @Override
    void reset();

    @Override
    void process();

    @Override
    void clear();

    boolean isPassable(int x, int y);

    boolean isSolid(int x, int y);

    boolean isVisible(int x, int y);
}
