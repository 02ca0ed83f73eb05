package unnamed;

/**
 * Holder of the client's map-area load state (RegionState), which script ops read.
 */
public class AbstractMessageResponder {

	/** The load state of the map area the player is in. */
	static final RegionState state = new RegionState();
}
