package unnamed;

/**
 * Keeps the right-click menu groups (LinkedCache) of BrowserBridge.menuList in the order of their
 * first entries: a group goes before the first group whose head entry orders after its own.
 */
public class ListHelper {

	/** Puts a group whose head entry changed (or a new group) at its place in the menu list. */
	static void enqueue(LinkedCache group, int dummy) {
		// Taken out first, so the walk below never meets the group itself and the group is never
		// linked twice.
		group.unlinkSecondary(2);
		int head = group.headKey(0);
		for (LinkedCache other = (LinkedCache) BrowserBridge.menuList.firstOrNull(-1397088259); other != null; other = (LinkedCache) BrowserBridge.menuList.takeNext((byte) -1)) {
			// The first group whose head orders after this head; the group goes in front of it.
			if (PairedArrays.isOrdered(head, other.headKey(0), 0)) {
				LinkedQueue.linkNodes(group, other, 0);
				return;
			}
		}
		// No group orders after it, or the list is empty, so it goes last.
		BrowserBridge.menuList.linkLast(group);
	}

	/** Moves a group to its place after a removal changed its head entry, as {@link #enqueue}. */
	static void refresh(LinkedCache group, int dummy) {
		enqueue(group, dummy);
	}

	/**
	 * Closes the open menu after the canvas changed size or place: its groups were laid out for
	 * the old canvas.
	 */
	static void refreshAll(int dummy) {
		if (BrowserBridge.visible) {
			UrlResource.reset((byte) dummy);
		}
	}
}
