package unnamed;

/**
 * Thrown by FeatureFlags when writing or fetching flags fails.
 */
public class FlagsException extends Exception {
}
