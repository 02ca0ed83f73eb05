package unnamed;

/**
 * Holder of static state that callers reach through this class: mostly the right-click menu (entry
 * count, group count, row height, position and width, layout flags) and a few unrelated flags and
 * values. Int fields are stored encoded; read and write them with the multipliers callers use.
 */
public class BrowserBridge {

	/** Number of entries in the menu (read as popupState * 1327183635). */
	static int popupState;

	/** Number of entry groups in the grouped menu (read as pendingCount * -1887420811). */
	static int pendingCount;

	/** Height of one menu row (read as menuRows * 1149989507). */
	static int menuRows;

	/** Left edge of the open menu (read as originX * 1011088115). */
	static int originX;

	/** Width of the open group popup (read as viewWidth * -885853667). */
	static int viewWidth;

	/** Top edge of the open group popup (read as anchorY * 282057643). */
	static int anchorY;

	/** The menu's entries, in the order they were added. */
	static NodeList menuEntries = new NodeList();

	/** The menu's entry groups (entries sharing a title), in menu order. */
	static LinkedNodeList menuList = new LinkedNodeList();

	/** The groups in menuList, by the timestamp key of their entries. */
	static NodeHashTable2 activeTable = new NodeHashTable2(16);

	/** Groups that lost their last entry, kept by key for reuse. */
	static NodeHashTable2 recentCache = new NodeHashTable2(16);

	/** The group whose popup is open, or null. */
	static LinkedCache popupEntry;

	/** True while the menu is open. */
	static boolean visible;

	/** The menu lists groups of entries instead of single entries. */
	static boolean listMode;

	/** The menu has a title row, which makes it taller. */
	static boolean useWideLayout;

	static boolean ready;
	static boolean active;
	static boolean altFontEnabled;
	static boolean disabled;
	static boolean dirty;
	static boolean embedded;
	static boolean loaded;
	static boolean locked;
	static boolean namesHidden;
	static int popupSeed;
	static int scrollX;
	static int scrollY;
	static int configValue;
	static int fontHeight;
	static NameHolder friendEntry;

	/**
	 * Opens url in the user's browser: a client hosted in a web page asks the page's script function
	 * (callers pass "openjs") to open it; a standalone client hands it to the desktop's browser.
	 * newWindow and trusted are passed on to the page function.
	 */
	static void openPage(String url, boolean newWindow, String function, boolean trusted, int dummy) {
		// Only a client hosted in a page tries the script call. If that call throws, the desktop
		// browser is used instead.
		if (LinkedQueue.mainApplet != null) {
			try {
				// Returns only after the page call went through.
				ScriptBridge.invoke(LinkedQueue.mainApplet, function, new Object[] { url, newWindow, trusted }, dummy);
				return;
			} catch (Throwable notInBrowser) {
			}
		}
		// Any failure here is dropped, such as a desktop with no browser support, so a failed open
		// is never reported.
		try {
			java.awt.Desktop.getDesktop().browse(new java.net.URI(url));
		} catch (Exception ignored) {
		}
	}
}
