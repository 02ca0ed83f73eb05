package unnamed;

/**
 * The source of frame indices that a ResourceCache (the sequence store) is built with and keeps.
 */
public interface IndexSource {
}
