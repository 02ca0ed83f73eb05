package unnamed;

/**
 * Thrown when a toolkit can't show a frame on its canvas.
 */
public class IoException extends Exception {
}
