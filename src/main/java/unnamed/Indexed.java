package unnamed;

/**
 * Marks the records that a store keeps and finds by their index.
 */
public interface Indexed {
}
