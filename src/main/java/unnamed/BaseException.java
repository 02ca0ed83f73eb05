package unnamed;

/**
 * Base of the client's own runtime failures that carry only a message.
 */
public class BaseException extends RuntimeException {
	BaseException(String message) {
		// Sets no cause, so a failure wrapped this way loses the original stack trace.
		super(message);
	}
}
