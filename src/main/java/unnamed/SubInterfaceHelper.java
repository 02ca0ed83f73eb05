package unnamed;

/**
 * The open-sub-interface op on the script's current component.
 */
class SubInterfaceHelper {

	/**
	 * Pops an interface id and opens that interface inside the component, as the popped-component
	 * form (ScreenMode2.executeTwoArgs) does: type 3, without its load scripts.
	 */
	static void openSubInterface(Actor component, ActorFlags flags, ScriptState state, int dummy) {
		int interfaceId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
		// The parent is the current component's id, and the interface id is the only value popped.
		TargetRegistry.registerInterface(445907013 * component.id, new ViewportInfo(interfaceId, 3), null, true, (byte) 0);
	}
}
