package unnamed;

/**
 * The graphics toolkit in use, as the script ops that ask whether hardware-only options are
 * supported reach it; the same object as ScriptHandler.session.
 */
final class DisplayState {

	/**
	 * Copied once when the class loads; a later change to session is not followed.
	 */
	static final ActiveToolkit active = ScriptHandler.session;
}
