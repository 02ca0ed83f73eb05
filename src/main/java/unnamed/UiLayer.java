package unnamed;

/**
 * Turns a failure into the one-line text that error reports carry.
 */
public class UiLayer {

	/**
	 * For a WrappedException: its method tags, then " | " and its cause. Then the failure's class
	 * and message, and each stack frame as "Class.method(line)", all separated by spaces.
	 */
	public static String describeError(Throwable error, int unused) {
		StringBuilder text = new StringBuilder();
		if (error instanceof WrappedException) {
			WrappedException wrapped = (WrappedException) error;
			text.append(wrapped.details).append(" | ");
			// Only the outer wrapper is unwrapped; the rest of the text describes its cause.
			error = wrapped.getCause();
		}

		text.append(error);
		for (StackTraceElement frame : error.getStackTrace()) {
			String className = frame.getClassName();
			// Drops the package, so a.b.Foo gives Foo. A name without a dot is kept whole, since
			// lastIndexOf gives -1.
			text.append(' ').append(className.substring(className.lastIndexOf('.') + 1)).append('.')
					.append(frame.getMethodName()).append('(').append(frame.getLineNumber()).append(')');
		}
		return text.toString();
	}
}
