package unnamed;

/**
 * Holds the page that TimedAction.showMessage opens in place of the client's own page.
 */
public class PackageRegistry {

	/** A page address to open instead of the document base; null opens the document base. */
	static String cacheDirectory;
}
