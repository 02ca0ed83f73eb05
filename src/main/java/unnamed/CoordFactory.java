package unnamed;

/**
 * One of the fixed value readers; also finds a component by its packed id and child index.
 */
public class CoordFactory extends ValueReader {

	CoordFactory(ConfigGroup category, int index, boolean flag, boolean otherFlag) {
		super(category, index, flag, otherFlag);
	}

	/**
	 * The component with this packed id, or with childIndex not -1 the child that scripts added at
	 * that index; null when the interface is not loaded or there is no such child.
	 */
	static Actor findActor(int packedId, int childIndex, int dummy) {
		// Looked up even when a child is asked for, because the child lives in the parent's slots.
		Actor parent = Config2.getActor(packedId, 0);
		if (childIndex == -1) {
			return parent;
		}
		// A missing parent, no slots or an index past the end gives null rather than an exception.
		if (parent == null || parent.slots == null || childIndex >= parent.slots.length) {
			return null;
		}
		return parent.slots[childIndex];
	}

	/**
	 * Takes a player var that changed since the last pass (SceneSetup.processServerUpdates, which
	 * also queues the id for the change hooks): what the open interfaces show may depend on it, so
	 * the whole interface is drawn again on the next frame.
	 */
	static void process(int varId, int dummy) {
		// varId is not used, so any change to any var redraws everything.
		client.needsRedraw = true;
	}
}
