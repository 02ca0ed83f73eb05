package unnamed;

/**
 * Holds the movement animation set store that the loading stage creates.
 */
public class StoreHolder {

	public static ResourceStore resourceStore;
}
