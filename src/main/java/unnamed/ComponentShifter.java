package unnamed;

/**
 * Lays out a sub-interface inside the component that holds it.
 */
public class ComponentShifter {

	/**
	 * Lays out the root components of interface interfaceId in a box of width x height (loading
	 * the interface first); nothing happens while it can't be loaded.
	 */
	static void shift(int interfaceId, int width, int height, boolean resized, int dummy) {
		// getActor loads the interface and is null until it is in the archive, which guards
		// scriptTable[interfaceId]. The -1 picks the root components.
		if (Config2.getActor(interfaceId << 16, 0) != null) {
			SceneUtil2.updateEntities(ScriptOps2.scriptTable[interfaceId].getRootActors(0), -1, width, height, resized, 0);
		}
	}
}
