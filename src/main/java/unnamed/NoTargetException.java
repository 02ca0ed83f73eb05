package unnamed;

/**
 * Thrown when a Direct3D effect is bound before any of its techniques was selected.
 */
public class NoTargetException extends RuntimeException {
}
