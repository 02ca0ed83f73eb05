package unnamed;

/**
 * How far the client has got with loading the map area the player is in: stage counts the steps
 * done (6 when the area is built) and tick the client cycles spent since, so that a script can
 * wait until the area has been shown for a moment (ParamValueResolver.pushWorldStateFlag). The one
 * in use is AbstractMessageResponder.state.
 */
public class RegionState {

	/** Steps of the area load done, 0 when none; read as stage * -877281241. */
	int stage;

	/** Client cycles spent in the current stage; read as tick * -1844155017. */
	int tick;

	/**
	 * Forgets the area loaded: back to step 0, as when loading starts (the initWorld loading stage)
	 * and when the scene is released with its toolkit (WeakIdentityMap.resetClientState).
	 */
	static void reset(int dummy) {
		// Both go to 0 together, so a script waiting on the area doesn't count ticks left over
		// from the old one.
		AbstractMessageResponder.state.stage = 0;
		AbstractMessageResponder.state.tick = 0;
	}
}
