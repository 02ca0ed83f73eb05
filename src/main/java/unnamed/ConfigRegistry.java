package unnamed;

/**
 * Holds the spot-animation type store.
 */
public class ConfigRegistry {

	/** The spot-animation (graphic) types, set up with the other type stores at start. */
	public static ViewStore effects;

	/** Opens url in the browser, the same way the open-page script op does (ClientBootstrap.openUrl). */
	static void openLink(String url, int dummy) {
		// Both flags are false here, and the dummy goes on unchanged.
		ClientBootstrap.openUrl(url, false, false, dummy);
	}

	/** The Java runtime (vendor and version) that in-game error reports name. */
	static final String label = Labels.active.javaVendor + " " + Labels.active.javaVersion;

	/**
	 * The current-component form of the op whose popped-component form is
	 * InputEventType.ensureMenuOpen (resumes the dialogue paused on the component).
	 */
	static void applyAction(Actor actor, ScriptState state, int dummy) {
		// Forwards as is. The component comes from the caller, not from the script stack.
		InputEventType.ensureMenuOpen(actor, state, dummy);
	}
}
