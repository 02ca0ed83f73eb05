package unnamed;

/**
 * Thrown when a toolkit can't start with the settings asked for; the toolkit switch then turns
 * off post effects and anti-aliasing before it falls back.
 */
public class RendererException extends RuntimeException {
}
