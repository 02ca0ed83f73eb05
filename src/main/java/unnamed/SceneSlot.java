package unnamed;

/**
 * A slot of the scene's slot table; ClientState.resetSceneSlots makes a fresh table of the
 * requested size and CacheEntry.slotCount counts the slots in use.
 */
public class SceneSlot {
	/** The slot table, empty after a reset. */
	static SceneSlot[] slots;
}
