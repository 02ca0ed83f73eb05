package unnamed;

/**
 * Holds the store of the world map's element types (Entity).
 */
public class LinkedQueue2 {

	/** The element types by id; the map's drawing and the scripts read them from here. */
	static EntityStore sharedData;
}
