package unnamed;

/**
 * Lifecycle calls of a per-cell query source: reset before a new area, process once per tick.
 */
public interface TileSource {
    /**
     * Clears what the previous area left before the next process tick.
     */
    void reset();

    void process();
}
