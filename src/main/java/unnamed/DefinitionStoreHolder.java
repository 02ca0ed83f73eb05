package unnamed;

/**
 * Holds the loc type store that the loading stage creates.
 */
public class DefinitionStoreHolder {

	/**
	 * Null until the loading stage assigns it, so it is only read after that stage.
	 */
	public static DefinitionStore definitionStore;
}
