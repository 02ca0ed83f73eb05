package unnamed;

/**
 * The script op that names a component's right-click options.
 */
public class ScriptDispatch {

	/**
	 * Pops the option text, then its slot (1 to 10), and sets that option of the component
	 * (Actor.actions, which the option query op reads); other slots are ignored.
	 */
	static final void dispatchSlot(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// The text is on top of the object stack, so it is popped before the slot.
		String text = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
		// Minus 1 turns script slots 1 to 10 into indexes 0 to 9. For example, slot 3 sets
		// actions[2].
		int slot = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] - 1;
		if (slot < 0 || slot > 9) {
			return;
		}
		// Grows only to slot + 1 and copies the existing options. Indexes never set stay null.
		if (actor.actions == null || actor.actions.length <= slot) {
			String[] grown = new String[slot + 1];
			if (actor.actions != null) {
				System.arraycopy(actor.actions, 0, grown, 0, actor.actions.length);
			}
			actor.actions = grown;
		}
		actor.actions[slot] = text;
	}
}
