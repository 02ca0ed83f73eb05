package unnamed;

/**
 * The current-component form (AnimableFilter.dispatchScriptEventAlt) of the op that sets the
 * component's trigger-listed hook {@link Actor#textHook}; ValueReader.opSendCommand is the
 * by-id form and LocDefinition.setTextData does the work for both.
 */
public class EventRunner {

	/**
	 * Every argument goes through unchanged, so this form and the by-id form behave alike.
	 */
	static final void run(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		LocDefinition.setTextData(actor, flags, state, dummy);
	}
}
