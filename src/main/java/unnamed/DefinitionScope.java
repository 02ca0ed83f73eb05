package unnamed;

/**
 * Where the client's settings can outlast the session: NONE when the client runs standalone, PAGE
 * when a browser page hosts the applet and keeps them in its settings cookie
 * (GameStateTask.setSettingsCookie).
 */
public class DefinitionScope {

	/**
	 * The two instances hold no state and are told apart only by identity.
	 */
	static final DefinitionScope NONE = new DefinitionScope();

	static final DefinitionScope PAGE = new DefinitionScope();
}
