package unnamed;

/**
 * Tells the interface scripts that a script set a component's graphic id (Actor.componentId).
 */
public class ComponentRedraw {

	/** Posts the change as a kind 5 event for the component. */
	static void invalidate(int componentId, int dummy) {
		// The event is posted on every call; no old and new values are compared here.
		ScriptEvent.postKind5A(componentId);
	}
}
