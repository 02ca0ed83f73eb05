package unnamed;

/**
 * Reorders an interface component among its siblings.
 */
public class FlagType {

	/**
	 * Moves the actor to the first slot of its sibling list, the mirror of CameraState.removeNode.
	 * The parent's children keep their order; sortedChildren is built from them on first use.
	 */
	static void insertIntoChain(ActorFlags flags, Actor actor, int dummy) {
		if (actor == null) {
			return;
		}
		// childIndex and parentId are stored encoded; -1 after decoding marks a top-level actor,
		// moved within the root list.
		int childIndex = -389932081 * actor.childIndex;
		if (childIndex != -1) {
			Actor parent = flags.findById(-152977625 * actor.parentId, 0);
			if (parent == null) {
				return;
			}
			// While sortedChildren is still the children array itself, a new array is made, so the
			// children's own order is never changed.
			if (parent.children == parent.sortedChildren) {
				parent.sortedChildren = new Actor[parent.children.length];
				parent.sortedChildren[0] = actor;
				// Example: children A B C D with the actor C at index 2 give C A B D.
				ArrayUtil.copy(parent.children, 0, parent.sortedChildren, 1, childIndex);
				ArrayUtil.copy(parent.children, childIndex + 1, parent.sortedChildren, childIndex + 1,
						parent.children.length - childIndex - 1);
			} else {
				moveToFront(parent.sortedChildren, actor);
			}
		} else {
			moveToFront(flags.getRootActors(0), actor);
		}
	}

	/** Shifts the entries before the actor up by one and puts it first; no change if absent. */
	private static void moveToFront(Actor[] actors, Actor actor) {
		int index = 0;
		while (index < actors.length && actors[index] != actor) {
			++index;
		}
		// An actor that is not in the array leaves it as it is.
		if (index < actors.length) {
			ArrayUtil.copy(actors, 0, actors, 1, index);
			actors[0] = actor;
		}
	}

	/** The channel entry table that is not the shared one (see Placement.sharedSprite); null when none. */
	public static EntryTable sceneState;
}
