package unnamed;

/**
 * Holds the third archive connection that the loading stages open next to the primary and
 * secondary ones.
 */
public class FocusState {

	/** Opened from {@link ArchiveId#tertiary}; the cursor and widget loaders read from it. */
	static Archive2 tertiary;

	/** Tells the interface scripts that a script changed the component's model (a kind 4 event). */
	static void update(int componentId, int dummy) {
		// The dummy argument is ignored; only componentId goes into the event.
		ScriptEvent.postKind4(componentId);
	}
}
