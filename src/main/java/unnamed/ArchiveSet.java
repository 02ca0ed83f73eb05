package unnamed;

/**
 * Holds archives opened while loading and a few values kept with them. Also cutscene step type 23
 * (see UnknownStep).
 */
public class ArchiveSet extends UnknownStep {

	/** The font archive that fonts are loaded from by id. */
	static Archive2 fonts;

	/** The font archive that the tooltip and toolkit fonts are read from. */
	static Archive2 fontArchive;

	/**
	 * The dp archive (ArchiveSlot.archive) as its loading slot names it: the definitions stage reads
	 * it whole (RenderTarget), so LoaderState.loadProgress waits for it.
	 */
	static Archive2 setArchive;

	/** The landscape archive, attached as a loading step. */
	static Archive2 landscapeIndex;

	/** The camera's z at the start of a scene, kept encoded. */
	static int cameraZ;

	/** Built while loading the definitions. */
	static ArchiveLoader nodeIterator;

	/**
	 * The step's fields are decoded from buffer by UnknownStep's constructor.
	 */
	ArchiveSet(ByteBuffer2 buffer) {
		super(buffer);
	}

	/** Tells the interface scripts that a script changed the component's model (a kind 4 event). */
	static void prefetch(int componentId, int dummy) {
		// The dummy argument is ignored. prefetch, markDirty and invalidate all post the same kind
		// 4 event.
		ScriptEvent.postKind4(componentId);
	}

	/** Tells the interface scripts that a script changed the component's model (a kind 4 event). */
	static void markDirty(int componentId, int dummy) {
		ScriptEvent.postKind4(componentId);
	}

	/** Tells the interface scripts that a script restarted the component's animation (a kind 11 event). */
	static void refresh(int componentId, int dummy) {
		// refresh and request are the same kind 11 post under two names.
		ScriptEvent.postKind11A(componentId);
	}

	/** Tells the interface scripts that a script restarted the component's animation (a kind 11 event). */
	static void request(int componentId, int dummy) {
		ScriptEvent.postKind11A(componentId);
	}

	/** Tells the interface scripts that a script changed the component's model (a kind 4 event). */
	static void invalidate(int componentId, int dummy) {
		ScriptEvent.postKind4(componentId);
	}
}
