package unnamed;

/**
 * Shared values of the camera and login code, and the placement table that decoders index with
 * a stored byte.
 */
public class ClientOptions {

	/** Height above the ground that the camera focus looks at; written with 1659058105, read with 1939578505. */
	static int lookHeight;

	/** The login step's state code; Level.resetLoginState puts it back to MINUS_THREE. */
	static StateCode currentState;

	/** The placements, numbered as stored: none, centred, trailing. */
	static Placement[] getPlacements(int dummy) {
		return Placement.values();
	}

	/** Same table as getPlacements. */
	static Placement[] placements(int dummy) {
		return Placement.values();
	}

	/** Same table as getPlacements. */
	static Placement[] values(int dummy) {
		return Placement.values();
	}

	/** Same table as getPlacements. */
	static Placement[] placementValues(int dummy) {
		return Placement.values();
	}
}
