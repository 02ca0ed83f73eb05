package unnamed;

/**
 * The context that a script state carries besides its stacks (ScriptState.scriptContext); nothing
 * reads it yet.
 */
public class ScriptContext {
}
