package unnamed;

/**
 * The chat history as the root interface shows it. Each message that joins the history
 * (ParamDef.registerEntry, as a CHAT_MESSAGE packet adds it) runs the chat hooks (Actor.chatHook)
 * of the shown components, whose scripts read the history back by type and index
 * (ClientHelpers.pushObjectInfo) after asking how many messages a type holds (the op here).
 */
public class ChatPanel {

	/** The id (WorldEntry.flags, decoded) of the newest message when the hooks last ran; -1 for none. */
	static int shownEntry = -1;

	/** The root interface that the hooks last ran on. */
	static int shownRoot = -1;

	/** The script op: pops a message type and pushes how many messages of it the history holds. */
	static final void pushHistoryLength(ScriptState state, int dummy) {
		// Pops the type: the encoded counter drops by one slot before the read.
		int type = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
		// Pushes the count into the freed slot, so the stack depth ends as it began.
		state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ScriptRunner.getChildCount(type);
	}

	/** The id of the history's newest message (the last in ScriptRunner's insertion order), -1 while it has none. */
	static int newestEntry() {
		LinkNode last = ScriptRunner.sentinel.sentinel.prev;
		// flags is decoded to the message id.
		return last == ScriptRunner.sentinel.sentinel ? -1 : 608603855 * ((WorldEntry) last).flags;
	}

	/**
	 * Runs the chat hooks of the root interface's shown components (roots, its top level) when a
	 * message has joined the history since they last ran, or when the root interface changed.
	 */
	static void process(int rootId, Actor[] roots, int dummy) {
		int newest = newestEntry();
		// Nothing is new and the root is the same, so the hooks have already seen this state.
		if (newest == shownEntry && rootId == shownRoot) {
			return;
		}
		shownEntry = newest;
		shownRoot = rootId;
		run(roots, -1, dummy);
	}

	/** Queues the chat hooks of the shown components of one level whose parent is parentId, and of their children. */
	static void run(Actor[] components, int parentId, int dummy) {
		for (Actor component : components) {
			// Only shown children of parentId are walked. The top level has parent -1.
			if (component == null || component.hidden || -152977625 * component.parentId != parentId) {
				continue;
			}
			if (component.chatHook != null) {
				ScriptOps event = new ScriptOps();
				event.node = component;
				event.values = component.chatHook;
				MessageMode.queueTask(event, dummy);
			}
			// Type 0 components hold children: first those of the id's group (its high 16 bits),
			// then its own children list, the sorted one when there is one.
			if (-1579470857 * component.type == 0) {
				int id = 445907013 * component.id;
				run(ScriptOps2.scriptTable[id >> 16].actors, id, dummy);
				Actor[] added = component.sortedChildren != null ? component.sortedChildren : component.children;
				if (added != null) {
					run(added, id, dummy);
				}
			}
		}
	}
}
