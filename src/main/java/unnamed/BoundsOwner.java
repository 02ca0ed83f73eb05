package unnamed;

/**
 * Owner that a TwoRegionBounds keeps a reference to.
 */
public interface BoundsOwner {
}
