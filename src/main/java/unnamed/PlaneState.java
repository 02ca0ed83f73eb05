package unnamed;

/**
 * Holds the plane (level 0 to 3) that the local player and the camera are on.
 */
public class PlaneState {

	/** The current plane, kept encoded: read it as plane * 993680393. */
	static int plane;

	/** Number of entries in the member list, kept encoded: read it as slotCount * -612332369. */
	static int slotCount;
}
