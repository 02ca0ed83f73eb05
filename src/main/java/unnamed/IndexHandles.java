package unnamed;

/**
 * Holds the second optional archive, opened by the loading stage outside lightweight mode and
 * handed to its loader slot by GameLoader.
 */
public class IndexHandles {
	/**
	 * Null until the loading stage opens it.
	 */
	static Archive2 archive;
}
