package unnamed;

/**
 * Static state of the running game that many classes share.
 */
public class ClientGlobals {
	/** The player this client controls; null until the first player update. */
	public static NpcAvatar localPlayer;
	/** The hooks that scripts reach here; see ScriptHooks. */
	static final ScriptHooks current = new ScriptHooks();
}
