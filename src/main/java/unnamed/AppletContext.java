package unnamed;

/**
 * Per-line y shifts for the right-click menu's group lines (ResourceEntry.drawString); null
 * draws every line unshifted.
 */
public class AppletContext {

	/**
	 * Static, so one table serves every menu draw until it is replaced.
	 */
	static int[] iconSet;
}
