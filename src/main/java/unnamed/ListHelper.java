package unnamed;

/**
 * Queues a new right-click menu group (LinkedCache) at the end of BrowserBridge.menuList, so the
 * groups keep the order in which their first entries were added.
 */
public class ListHelper {

	static void enqueue(LinkedCache group, int dummy) {
		BrowserBridge.menuList.linkLast(group);
	}
}
