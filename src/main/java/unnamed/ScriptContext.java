package unnamed;

/**
 * The context that a script state carries besides its stacks (ScriptState.scriptContext): the
 * interface that the script's component lookups are kept to (ScriptOpcodes4.pushIntersects), or
 * none, when they search every loaded interface as the game's scripts do. Each state gets its
 * own when it is made; no kept code narrows one to an interface.
 */
public class ScriptContext {

	/** The interface that component lookups search; null for every loaded interface. */
	ActorFlags region;
}
