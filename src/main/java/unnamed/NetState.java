package unnamed;

/**
 * The type of AbstractTextHelper.sharedCache. No code reads or writes that field, so the type has no
 * members.
 */
public class NetState {
}
