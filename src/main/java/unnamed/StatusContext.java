package unnamed;

/**
 * The second line of a status message that came in while loading; the title screen shows it
 * with ConfigLoader.pendingName once loading is done (LoadingState.resumePending).
 */
public class StatusContext {

	/**
	 * Set while loading and shown only once loading is done, beside pendingName.
	 */
	static String detailText;
}
