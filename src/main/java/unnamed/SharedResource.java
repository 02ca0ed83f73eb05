package unnamed;

/**
 * The type of the static slot ScriptOpcodes3.sharedCache. No code in the client reads or writes
 * that slot, so the type has no members.
 */
public class SharedResource {
}
