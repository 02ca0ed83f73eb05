package unnamed;

/**
 * An entry of client.entries. data is what the current toolkit made for the entry; it is dropped
 * when the toolkit is released (RectUtil.clearCachedScene).
 */
public class ClientEntry {

	/**
	 * Null once the toolkit is released, so code reading it must allow for that.
	 */
	Object data;
}
