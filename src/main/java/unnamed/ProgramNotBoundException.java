package unnamed;

/**
 * Thrown when a GL effect is bound before any of its programs was selected.
 */
public class ProgramNotBoundException extends RuntimeException {
}
