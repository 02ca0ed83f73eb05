package unnamed;

/**
 * Which loading screen shows, and whether a status message waits for loading to end.
 */
public class LoadingState {

	/**
	 * Index into ClientSettings3.loaders of the loading screen shown now; read with 1698263199.
	 * -1 until the first screen is shown, so that NodeIterator2.processFrame shows screen 0 first.
	 */
	static int selectedIndex = 1586779297;

	/**
	 * Set when a status message came in during loading; it is shown on the title screen.
	 */
	static boolean resumePending;
}
