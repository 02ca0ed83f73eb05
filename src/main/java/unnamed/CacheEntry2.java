package unnamed;

/**
 * Common base of TwoRegionBounds and AbstractTextHelper; it adds no members of its own.
 */
public abstract class CacheEntry2 {
}
