package unnamed;

/**
 * Opens a web page for the client, the same way the open-page script op does.
 */
public class WorldLink {

	/** Opens url in the browser (ClientBootstrap.openUrl). */
	static void openUrl(String url, boolean newWindow, boolean trusted, int dummy) {
		// Every argument is passed on unchanged, dummy included.
		ClientBootstrap.openUrl(url, newWindow, trusted, dummy);
	}
}
